/*
 * Abstract data binding for the account info sheet. Four views arrive through the constructor as
 * final fields. Four binding variables (the blocked flag, the failed-attempt count, the sync flag
 * and the actions) sit in protected fields, read by plain getters and written through abstract
 * setters that subclasses implement.
 */
package com.sydaren.mobile.impl;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/** Binding of the account info sheet (layout fragment_disconnected_account_info). */
public abstract class AccountInfoSheetBinding extends ViewDataBinding {
    public final ImageButton closeButton;
    public final TextView messageView;
    public final Button supportButton;
    public final TextView titleView;
    /**
     * Until a setter runs, the defaults hold: false for both flags, 0 for the count and null for
     * the actions.
     */
    protected boolean mIsAccountBlocked;
    protected int mFailedAttemptsCount;
    protected boolean mIsDeactivationStatusSynced;
    protected AccountInfoBottomSheet.SheetActions mActions;

    protected AccountInfoSheetBinding(Object bindingComponent, View root, int localFieldCount,
            ImageButton closeButton, TextView messageView, Button supportButton, TextView titleView) {
        // The root and local field count go to ViewDataBinding before the views are stored.
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.messageView = messageView;
        this.supportButton = supportButton;
        this.titleView = titleView;
    }

    /**
     * Getters only read the protected fields; every write goes through the abstract setters below.
     */
    public boolean isAccountBlocked() {
        return mIsAccountBlocked;
    }

    public abstract void setAccountBlocked(boolean accountBlocked);

    public int getFailedAttemptsCount() {
        return mFailedAttemptsCount;
    }

    public abstract void setFailedAttemptsCount(int failedAttemptsCount);

    public boolean isDeactivationStatusSynced() {
        return mIsDeactivationStatusSynced;
    }

    public abstract void setDeactivationStatusSynced(boolean deactivationStatusSynced);

    public AccountInfoBottomSheet.SheetActions getActions() {
        return mActions;
    }

    public abstract void setActions(AccountInfoBottomSheet.SheetActions actions);
}
