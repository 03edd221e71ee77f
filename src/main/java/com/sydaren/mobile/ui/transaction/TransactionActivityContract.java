/*
 * Declares the two sides of the transaction screen: the Presenter that the screen calls into and
 * the TransactionView that the presenter drives. It also declares the Mode that decides whether
 * results appear on this screen or go back to another app. Binding, state saving and reset come
 * from BasePresenter, typed to this view and TransactionState.
 */
package com.sydaren.mobile.ui.transaction;

import android.net.Uri;

import com.sydaren.mobile.exceptions.LocalizedError;
import com.sydaren.mobile.impl.BasePresenter;
import com.sydaren.mobile.impl.BaseView;
import com.sydaren.mobile.impl.OtpController;
import com.sydaren.mobile.impl.TransactionState;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import com.sydaren.mobile.impl.t63;
import com.sydaren.mobile.vasco.model.Transaction;

@t63
public interface TransactionActivityContract {

    @t63
    public interface Presenter extends BasePresenter<TransactionView, TransactionState> {

        @t63
        public enum Mode {
            APP_TO_APP,
            TRANSACTION
        }

        void cancel();

        void cancelIfNotReady();

        void fetchTransaction(@NotNull String challenge);

        @Nullable
        Mode getMode();

        void handleUri(@NotNull Uri uri);

        boolean isOtpPending();

        void pause();

        void resume();

        void setAutoSubmit(boolean autoSubmit);

        void submitChallenge();

        void verifyEnvironment();
    }

    @t63
    public interface TransactionView extends BaseView, OtpController.Listener {
        void beginTransaction();

        @Nullable
        byte[] getChallenge();

        boolean hasPendingTransaction();

        void onReady();

        void openUri(@NotNull Uri uri);

        void showError(@Nullable LocalizedError error);

        void showFallback();

        void showInvalidUri();

        void showOtp(@Nullable String otp);

        void showTransactionDetails(@Nullable Transaction transaction);
    }
}
