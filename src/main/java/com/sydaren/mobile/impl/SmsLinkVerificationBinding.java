/*
 * Data binding for the SMS link verification screen. It maps the layout's views once, then records
 * changes to the SmsLinkState and CountdownViewModel variables and to seven observed fields as
 * bits in mDirtyFlags. Setters and onFieldChange set bits and request a rebind. executeBindings
 * then snapshots and clears the bits, re-registers observers on whatever it reads, and recomputes
 * only the destination text, submit button, code text, progress and loading visibility whose
 * inputs changed. The submit button's clicks come back through onClick to
 * SmsLinkState.onSubmitClicked.
 */
package com.sydaren.mobile.impl;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.sydaren.mobile.R;
import com.sydaren.mobile.ui.binding.ComposeButtonViewWrapper;
import com.sydaren.mobile.ui.customViews.ProgressView;
import com.sydaren.mobile.ui.flowlogin.smslinkverification.SmsLinkState;

public class SmsLinkVerificationBinding extends SmsLinkVerificationBaseBinding implements ClickHandler.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by layout id; they land at indices 6 to 9 of the bindings array.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.info_text, 6);
        sViewsWithIds.put(R.id.animation_view, 7);
        sViewsWithIds.put(R.id.animation_container, 8);
        sViewsWithIds.put(R.id.footer_text, 9);
    }
    /**
     * Built from this binding, which implements ClickHandler.ClickCallback, with source id 1;
     * executeBindings hands it to the submit button.
     */
    public final View.OnClickListener mCallback1;
    public final FrameLayout mboundView0;
    /**
     * Bits 0x1 to 0x40 stand for observed slots 0 to 6, 0x80 for smsLinkState, 0x100 for viewModel
     * and 0x400 for a full invalidation; -1 is replaced by invalidateAll in the constructor.
     */
    public long mDirtyFlags = -1L;
    public SmsLinkVerificationBinding(DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public SmsLinkVerificationBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // 7 is the number of observed field slots, matching cases 0 to 6 in onFieldChange; the
        // array indices fix which view becomes which base-class field.
        super(dataBindingComponent, root, 7
                , (TextView) bindings[1]
                , (LottieAnimationView) bindings[7]
                , (ComposeButtonViewWrapper) bindings[4]
                , (ProgressBar) bindings[3]
                , (TextView) bindings[2]
                , (ProgressView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[9]
                , (FrameLayout) bindings[8]
        )
;
        this.emailField.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.submitButton.setTag(null);
        this.verificationCodeProgressBar.setTag(null);
        this.verificationCodeTextView.setTag(null);
        this.verificationRegionLoading.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback1 = new ClickHandler(this, 1);
        // Every group mask in executeBindings includes 0x400, so the first pass computes every
        // view value.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the registrations in executeBindings: 3 is smsLinkState.getVerifying(), 4
        // viewModel.isRunning(), 5 the verification code, 6 viewModel.getProgress(); unknown slots
        // report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLoading((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeEmail((androidx.databinding.ObservableField) object, fieldId);
            case 2 :
                return onChangePhoneNumber((androidx.databinding.ObservableField) object, fieldId);
            case 3 :
                return onChangeTimer((androidx.lifecycle.LiveData) object, fieldId);
            case 4 :
                return onChangeResendEnabled((androidx.lifecycle.LiveData) object, fieldId);
            case 5 :
                return onChangeVerificationCode((androidx.lifecycle.LiveData) object, fieldId);
            case 6 :
                return onChangeError((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than 9, 2 or 8 changes nothing and returns false, telling the caller the
        // variable was not consumed.
        if (9 == variableId) {
            setSmsLinkState((SmsLinkState) variable);
        }
        else if (2 == variableId) {
            setViewModel((CountdownViewModel) variable);
        }
        else if (8 == variableId) {
            setViewStateValue((LottieAnimationHolder) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(CountdownViewModel viewModel) {
        // Bit 0x100 feeds the code, progress and submit-button groups.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setViewStateValue(LottieAnimationHolder viewStateValue) {
        // Only stored: no bit is set, no rebind is requested and executeBindings never reads it,
        // so setting it alone changes no view.
        this.viewStateValue = viewStateValue;
    }
    @Override
    public void setSmsLinkState(SmsLinkState smsLinkState) {
        // Bit 0x80 feeds the destination text, submit button and loading-visibility groups.
        this.mSmsLinkState = smsLinkState;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * Each handler sets its bit only when fieldId is 0 and returns true, so the base class
     * schedules a rebind; other field ids are ignored.
     */
    public final boolean onChangeLoading(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeEmail(androidx.databinding.ObservableField j, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePhoneNumber(androidx.databinding.ObservableField j, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Receives slot 3, the verifying LiveData, whatever its name; bit 0x8 refreshes the submit
     * button and loading visibility.
     */
    private boolean onChangeTimer(androidx.lifecycle.LiveData mutableLiveState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeResendEnabled(androidx.lifecycle.LiveData mutableLiveState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeVerificationCode(androidx.lifecycle.LiveData mutableLiveState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeError(androidx.lifecycle.LiveData mutableLiveState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock: changes arriving during this pass set fresh bits for
        // another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SmsLinkState smsLinkState = mSmsLinkState;
        CountdownViewModel viewModel = mViewModel;
        boolean submitEnabled = false;
        ObservableBoolean loadingFallback = null;
        String destinationText;
        boolean verifying;
        String submitText;
        // 0x59f covers every input of the destination text and of the submit group; when none
        // changed, their views are left untouched.
        if ((dirtyFlags & 0x59f) != 0) {
            if ((dirtyFlags & 0x486) != 0) {
                androidx.databinding.ObservableField email;
                androidx.databinding.ObservableField phoneNumber;
                if (smsLinkState != null) {
                    email = smsLinkState.getEmail();
                    phoneNumber = smsLinkState.getPhoneNumber();
                } else {
                    phoneNumber = null;
                    email = null;
                }
                // Re-registering slots 1 and 2 each pass moves observers to the current fields, so
                // a replaced SmsLinkState stops driving this view; a null state formats the text
                // with two null arguments.
                updateRegistration(1, email);
                updateRegistration(2, phoneNumber);
                String emailValue = email != null ? (String) email.get() : null;
                String phoneNumberValue = phoneNumber != null ? (String) phoneNumber.get() : null;
                destinationText = this.emailField.getResources().getString(R.string.sms_link_destination, emailValue, phoneNumberValue);
            } else {
                destinationText = null;
            }
            // 0x599 is loading, verifying, resend, smsLinkState, viewModel or full invalidation:
            // the inputs of the submit button.
            long verifyingFlags = dirtyFlags & 0x599;
            if (verifyingFlags != 0) {
                androidx.lifecycle.LiveData verifyingData;
                if (smsLinkState != null) {
                    verifyingData = smsLinkState.getVerifying();
                } else {
                    verifyingData = null;
                }
                updateLiveDataRegistration(3, verifyingData);
                // safeUnbox gives false for a null value, so a missing state or LiveData reads as
                // not verifying.
                verifying = ViewDataBinding.safeUnbox(verifyingData != null ? (Boolean) verifyingData.getValue() : null);
                if (verifyingFlags != 0) {
                    // These local bits steer later lazy reads: only 0x2000 (not verifying) lets
                    // isRunning be read below.
                    if (verifying) {
                        dirtyFlags |= 0x4000;
                    } else {
                        dirtyFlags |= 0x2000;
                    }
                }
                if ((dirtyFlags & 0x599) != 0) {
                    dirtyFlags |= !verifying ? 0x10000 : 0x8000;
                }
                submitText = this.submitButton.getResources().getString(!verifying ? R.string.sms_link_button_idle : R.string.sms_link_button_busy);
            } else {
                verifying = false;
                submitText = null;
            }
        } else {
            verifying = false;
            destinationText = null;
            submitText = null;
        }
        String codeText;
        int progress;
        // 0x560 covers code (0x20) and progress (0x40) plus viewModel and full invalidation; 0x520
        // and 0x540 split it so one change does not redo the other.
        if ((dirtyFlags & 0x560) != 0) {
            if ((dirtyFlags & 0x520) != 0) {
                androidx.lifecycle.LiveData codeData;
                if (viewModel != null) {
                    codeData = viewModel.getVerificationCode();
                } else {
                    codeData = null;
                }
                updateLiveDataRegistration(5, codeData);
                String codeValue = codeData != null ? (String) codeData.getValue() : null;
                codeText = this.verificationCodeTextView.getResources().getString(R.string.verification_code_format, codeValue);
            } else {
                codeText = null;
            }
            if ((dirtyFlags & 0x540) != 0) {
                androidx.lifecycle.LiveData progressData;
                if (viewModel != null) {
                    progressData = viewModel.getProgress();
                } else {
                    progressData = null;
                }
                updateLiveDataRegistration(6, progressData);
                progress = ViewDataBinding.safeUnbox(progressData != null ? (Integer) progressData.getValue() : null);
            } else {
                progress = 0;
            }
        } else {
            progress = 0;
            codeText = null;
        }
        boolean busy;
        // While verifying, busy is already decided, so isRunning is neither read nor
        // re-registered.
        if ((dirtyFlags & 0x2000) != 0) {
            androidx.lifecycle.LiveData resendData;
            if (viewModel != null) {
                resendData = viewModel.isRunning();
            } else {
                resendData = null;
            }
            updateLiveDataRegistration(4, resendData);
            busy = ViewDataBinding.safeUnbox(resendData != null ? (Boolean) resendData.getValue() : null);
        } else {
            busy = false;
        }
        // busy becomes verifying or running, read lazily: verifying false and isRunning true give
        // busy true and bit 0x1000, so loading is never read and the button ends disabled.
        long busyFlags = dirtyFlags & 0x599;
        if (busyFlags != 0) {
            if (verifying) {
                busy = true;
            }
            if (busyFlags != 0) {
                if (busy) {
                    dirtyFlags |= 0x1000;
                } else {
                    dirtyFlags |= 0x800;
                }
            }
        } else {
            busy = false;
        }
        boolean loading;
        // 0x800 means neither verifying nor running, the only case where loading decides; a null
        // state leaves loading false.
        if ((dirtyFlags & 0x800) != 0) {
            ObservableBoolean loadingObservable = smsLinkState != null ? smsLinkState.getLoading() : loadingFallback;
            updateRegistration(0, loadingObservable);
            if (loadingObservable != null) {
                loading = loadingObservable.get();
            } else {
                loading = false;
            }
        } else {
            loading = false;
        }
        long submitFlags = dirtyFlags & 0x599;
        if (submitFlags != 0) {
            submitEnabled = !(busy ? true : loading);
        }
        // View writes come after all values are computed, each gated by the mask that computed its
        // value, so unchanged views are not rewritten.
        if ((dirtyFlags & 0x486) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailField, destinationText);
        }
        if (submitFlags != 0) {
            ButtonBindings.bindPrimaryButton(this.submitButton, Boolean.TRUE, submitText, this.mCallback1, submitEnabled, null, null);
        }
        if ((dirtyFlags & 0x540) != 0) {
            this.verificationCodeProgressBar.setProgress(progress);
        }
        if ((dirtyFlags & 0x520) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verificationCodeTextView, codeText);
        }
        // 0x488 is verifying, smsLinkState or full invalidation; the loading region's visibility
        // follows verifying.
        if ((dirtyFlags & 0x488) != 0) {
            EnabledBindings.setVisibleOrGone(this.verificationRegionLoading, verifying);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View view) {
        // localize variables for thread safety
        // smsLinkState
        SmsLinkState smsLinkState = mSmsLinkState;
        // smsLinkState != null
        boolean androidXBindingCommonBoolean = false;
        // smsLinkState != null
        androidXBindingCommonBoolean = smsLinkState != null;
        // Without a bound SmsLinkState a click does nothing; otherwise the state gets the root
        // view's context.
        if (androidXBindingCommonBoolean) {


            // read context
            android.content.Context context = getRoot().getContext();
            smsLinkState.onSubmitClicked(context);
        }
    }
}
