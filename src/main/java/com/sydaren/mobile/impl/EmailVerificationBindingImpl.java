/*
 * Data binding for the e-mail verification screen. It copies values from an
 * EmailVerificationViewModel onto the OTP input, resend text, submit button, progress view and
 * phase layout, and sends user input back to the view model. Each observable or variable change
 * sets a bit in mDirtyFlags and requests a rebind. executeBindings then snapshots and clears the
 * bits, recomputes only the values whose mask meets them, and applies those to the views. The
 * loading value also decides, through derived bits above 0x400, whether the OTP field's validity
 * is read at all.
 */
package com.sydaren.mobile.impl;

import androidx.databinding.DataBindingComponent;
import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sydaren.mobile.Resources2;
import com.sydaren.mobile.ui.binding.ComposeButtonViewWrapper;
import com.sydaren.mobile.ui.customViews.OrientedScrollablePhaseConstraintLayout;
import com.sydaren.mobile.ui.customViews.ProgressView;
import com.sydaren.mobile.ui.flowlogin.emailverification.EmailVerificationViewModel;

/**
 * Implements three callback interfaces so that the three listener objects built in the
 * constructor, each given this and a source id, can call back into it.
 */
public class EmailVerificationBindingImpl extends FragmentEmailVerificationBinding implements ClickBinder.ClickListener, ClickHandler.ClickCallback, PickerBinder.PickerListener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * sIncludes is null because no other bindings are included. The id table maps three untagged
     * views to slots 8, 9 and 10 of the 11-slot bindings array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // writes the text of the e-mail input back into the view model's OTP field
    public EmailTextCallback emailTextCallback = new EmailTextCallback() {
        @Override
        public void onChange() {
            // The input's text is read first; when there is no view model or no emailOtp field,
            // the text is dropped.
            String callbackArg = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(emailInput);
            // localize variables for thread safety
            EmailVerificationViewModel viewModel = EmailVerificationBindingImpl.this.viewModel;
            boolean viewModelJavaLangObjectNull;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                ObservableField<String> viewModelEmailOtp = viewModel.getEmailOtp();
                boolean viewModelEmailOtpJavaLangObjectNull;
                viewModelEmailOtpJavaLangObjectNull = (viewModelEmailOtp) != (null);
                if (viewModelEmailOtpJavaLangObjectNull) {
                    viewModelEmailOtp.set(callbackArg);
                }
            }
        }
    };
    // one bit per observed expression; 0x400 requests a full rebind
    public long mDirtyFlags = -1L;
    /**
     * Slot 1 of the bindings array. It is not passed to the superclass and receives the phase from
     * the state flow in executeBindings.
     */
    public final OrientedScrollablePhaseConstraintLayout scrollLayout;
    /**
     * The three listeners are created once in the constructor with source ids 2, 3 and 1; the
     * callbacks receive these ids but do not read them.
     */
    public final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged emailAfterTextChanged;
    public final View.OnClickListener submitClickListener;
    public final EditTextListener emailActionCallback;

    static {
        // Slots 8 to 10 line up with the casts of bindings[8], [9] and [10] in the second
        // constructor.
        sViewsWithIds.put(Resources2.ActionIds.header_layout, 8);
        sViewsWithIds.put(Resources2.ActionIds.title_view, 9);
        sViewsWithIds.put(Resources2.ActionIds.bottom_layout, 10);
    }

    public EmailVerificationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings finds up to 11 views under root, using their tags and the id table, and this
        // array feeds the main constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    public EmailVerificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable slots, matching cases 0 to 6 in onFieldChange and the
        // slots passed to the registration calls.
        super(bindingComponent, root, 7
                , (TextView) bindings[5]
                , (ConstraintLayout) bindings[0]
                , (ConstraintLayout) bindings[10]
                , (ComposeButtonViewWrapper) bindings[6]
                , (TextInputEditText) bindings[4]
                , (TextInputLayout) bindings[3]
                , (ProgressView) bindings[7]
                , (ConstraintLayout) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[2]
                );
        // Clears the layout tags that mapBindings used to find these views once they are held in
        // fields.
        this.messageView.setTag(null);
        this.contentLayout.setTag(null);
        this.submitButton.setTag(null);
        this.emailInput.setTag(null);
        this.emailInputLayout.setTag(null);
        this.progressView.setTag(null);
        this.resendView.setTag(null);
        this.scrollLayout = (OrientedScrollablePhaseConstraintLayout) bindings[1];
        this.scrollLayout.setTag(null);
        // Stores this binding on the root view so it can be found from that view.
        setRootTag(root);
        // listeners
        emailAfterTextChanged = new ClickBinder(this, 2);
        submitClickListener = new ClickHandler(this, 3);
        emailActionCallback = new PickerBinder(this, 1);
        // Replaces the -1 start value with only the full-rebind bit and schedules the first
        // executeBindings pass.
        invalidateAll();
    }

    /**
     * Like the other onChange handlers, only fieldId 0 counts: data binding uses that id for a
     * change of the whole observable. It sets this slot's bit, 0x2 here, and returns true; any
     * other id leaves the flags alone.
     */
    private boolean onChangeViewModelOtpFieldEnabled(ObservableBoolean viewModelOtpFieldEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }

    /**
     * 0x20 is in both the 0x4a2 and 0x4a0 masks, so a loading change rebuilds the submit button,
     * the input enablement and the progress view.
     */
    private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData viewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
                    return true;
            }
        }
        return false;
    }

    /**
     * 0x10 appears only in the 0x490 mask, which updates the scroll layout's phase.
     */
    private boolean onChangeViewModelState(kotlinx.coroutines.flow.StateFlow viewModelState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Every mask in executeBindings contains 0x400, so this
                // one bit forces all values to be recomputed.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // No included bindings exist, so pending work is simply a nonzero flag word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Ids 9, 12 and 13 select the view model, state and data setters. Any other id returns
        // false to tell the caller this layout has no such variable.
        boolean variableSet = true;
        if (9 == variableId) {
            setViewModel((EmailVerificationViewModel) variable);
        }
        else if (12 == variableId) {
            setState((ActionHandler) variable);
        }
        else if (13 == variableId) {
            setData((ErrorState) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(EmailVerificationViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x80 is in every view-model mask, so the next pass rereads each observable from the
            // new model and moves each registration onto it. A null model unregisters them, and
            // the views receive null, 0 or false.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setState(ActionHandler state) {
        // stateModel is only read by the editor action callback. Bit 0x100 is in no mask, so it
        // updates no view.
        this.stateModel = state;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setData(ErrorState data) {
        this.dataModel = data;
        synchronized(this) {
            // 0x200 appears only in the 0x600 mask, which rebinds the editor action with the new
            // data.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given when the observable was registered. For example, slot 3
        // (contact info) sets 0x8, which falls in 0x48c and rebuilds both resend strings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmailOtp((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelOtpFieldEnabled((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelMaxDelay((ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelContactInfo((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelState((kotlinx.coroutines.flow.StateFlow) object, fieldId);
            case 5 :
                return onChangeViewModelLoading((androidx.lifecycle.LiveData) object, fieldId);
            case 6 :
                return onChangeViewModelEmailOtpError((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeViewModelEmailOtp(ObservableField<String> viewModelEmailOtp, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelEmailOtpError(ObservableField<String> viewModelEmailOtpError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
                    return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelContactInfo(ObservableField<String> viewModelContactInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
                    return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelMaxDelay(ObservableInt viewModelMaxDelay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and zeroing under the lock means a change that arrives while views are being
            // updated marks the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once into a local, so a setter running at the same time cannot
        // switch objects halfway through a pass.
        EmailVerificationViewModel viewModel = this.viewModel;
        ErrorState data = this.dataModel;
        String viewModelEmailOtpGetValue;
        String resendViewContentDescription;
        String resendViewText;
        UiState2 viewModelStateGetState;
        boolean viewModelLoadingGet;
        boolean submitButtonViewModelLoadingGet1;
        boolean emailInputLayoutEnabled;
        String viewModelEmailOtpErrorGetValue;
        String submitButtonText;

        // 0x4ff covers the seven observables, the view model and a full rebind; when only 0x100 or
        // 0x200 is set, every view-model read is skipped.
        if ((dirtyFlags & 0x4ffL) != 0) {
            if ((dirtyFlags & 0x481L) != 0) {
                ObservableField<String> viewModelEmailOtp;
                if (viewModel != null) {
                    viewModelEmailOtp = viewModel.getEmailOtp();
                } else {
                    viewModelEmailOtp = null;
                }
                // Re-registering on each pass follows the view model's current emailOtp field and
                // drops the listener from any earlier one.
                updateRegistration(0, viewModelEmailOtp);
                if (viewModelEmailOtp != null) {
                    viewModelEmailOtpGetValue = viewModelEmailOtp.get();
                } else {
                    viewModelEmailOtpGetValue = null;
                }
            } else {
                viewModelEmailOtpGetValue = null;
            }
            if ((dirtyFlags & 0x48cL) != 0) {
                ObservableInt viewModelMaxDelay;
                ObservableField<String> viewModelContactInfo;
                if (viewModel != null) {
                    viewModelMaxDelay = viewModel.getMaxDelayMinutes();
                    viewModelContactInfo = viewModel.getContactInfo();
                } else {
                    viewModelMaxDelay = null;
                    viewModelContactInfo = null;
                }
                updateRegistration(2, viewModelMaxDelay);
                updateRegistration(3, viewModelContactInfo);
                int viewModelMaxDelayGetValue;
                if (viewModelMaxDelay != null) {
                    viewModelMaxDelayGetValue = viewModelMaxDelay.get();
                } else {
                    viewModelMaxDelayGetValue = 0;
                }
                String viewModelContactInfoGetValue;
                if (viewModelContactInfo != null) {
                    viewModelContactInfoGetValue = viewModelContactInfo.get();
                } else {
                    viewModelContactInfoGetValue = null;
                }
                // Both strings are formatted with the contact info followed by the delay; with no
                // view model the arguments are null and 0.
                resendViewContentDescription = resendView.getResources().getString(Resources2.ErrorMessages.email_verification_resend_description, viewModelContactInfoGetValue, viewModelMaxDelayGetValue);
                resendViewText = resendView.getResources().getString(Resources2.ErrorMessages.email_verification_resend, viewModelContactInfoGetValue, viewModelMaxDelayGetValue);
            } else {
                resendViewText = null;
                resendViewContentDescription = null;
            }
            if ((dirtyFlags & 0x490L) != 0) {
                kotlinx.coroutines.flow.StateFlow<UiState2> viewModelState;
                if (viewModel != null) {
                    viewModelState = viewModel.getState();
                } else {
                    viewModelState = null;
                }
                // StateFlow and LiveData use their own registration helpers, on slots 4 and 5.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelState);
                if (viewModelState != null) {
                    viewModelStateGetState = viewModelState.getValue();
                } else {
                    viewModelStateGetState = null;
                }
            } else {
                viewModelStateGetState = null;
            }
            // 0x4a2 includes 0x2, so a change of the OTP field's enabled flag also reruns this
            // branch. This branch is what sets 0x4000 before that flag is read.
            long loadingDirtyFlags = dirtyFlags & 0x4a2L;
            if (loadingDirtyFlags != 0) {
                androidx.lifecycle.LiveData<Boolean> viewModelLoading;
                if (viewModel != null) {
                    viewModelLoading = viewModel.getLoadingState();
                } else {
                    viewModelLoading = null;
                }
                updateLiveDataRegistration(5, viewModelLoading);
                // safeUnbox turns a missing LiveData or a null value into false, so having no
                // value counts as not loading.
                viewModelLoadingGet = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
                submitButtonViewModelLoadingGet1 = !viewModelLoadingGet;
                if (loadingDirtyFlags != 0) {
                    // Adds derived bits: not loading sets 0x1000 and 0x4000, and loading sets
                    // 0x800 and 0x2000. Of these, only 0x4000 is tested later, where it gates
                    // reading the OTP field's validity.
                    dirtyFlags |= !viewModelLoadingGet ? 0x5000L : 0x2800L;
                }
                // Example: loading true picks email_verification_loading; false, or no value,
                // picks email_verification_submit.
                submitButtonText = submitButton.getResources().getString(!viewModelLoadingGet ? Resources2.ErrorMessages.email_verification_submit : Resources2.ErrorMessages.email_verification_loading);
                if ((dirtyFlags & 0x4a0L) != 0) {
                    // The input layout's enabled state is the inverse of loading, so input is
                    // locked while loading.
                    emailInputLayoutEnabled = ViewDataBinding.safeUnbox(submitButtonViewModelLoadingGet1);
                } else {
                    emailInputLayoutEnabled = false;
                }
            } else {
                submitButtonText = null;
                viewModelLoadingGet = false;
                submitButtonViewModelLoadingGet1 = false;
                emailInputLayoutEnabled = false;
            }
            if ((dirtyFlags & 0x4c0L) != 0) {
                ObservableField<String> viewModelEmailOtpError;
                if (viewModel != null) {
                    viewModelEmailOtpError = viewModel.getEmailOtpError();
                } else {
                    viewModelEmailOtpError = null;
                }
                updateRegistration(6, viewModelEmailOtpError);
                if (viewModelEmailOtpError != null) {
                    viewModelEmailOtpErrorGetValue = viewModelEmailOtpError.get();
                } else {
                    viewModelEmailOtpErrorGetValue = null;
                }
            } else {
                viewModelEmailOtpErrorGetValue = null;
            }
        } else {
            // Nothing view-model related is dirty, so every derived value keeps its null or false
            // default and none of them is applied.
            resendViewText = null;
            viewModelEmailOtpGetValue = null;
            viewModelStateGetState = null;
            resendViewContentDescription = null;
            viewModelLoadingGet = false;
            submitButtonViewModelLoadingGet1 = false;
            emailInputLayoutEnabled = false;
            viewModelEmailOtpErrorGetValue = null;
            submitButtonText = null;
        }
        long dataDirtyFlags = dirtyFlags & 0x600L;
        boolean viewModelOtpFieldEnabledGet;
        // Worked case: loading false with isValid() true gives an enabled button. Loading true
        // never sets 0x4000, so the flag stays false.
        if ((dirtyFlags & 0x4000L) != 0) {
            CountDownState otpField;
            if (viewModel != null) {
                otpField = viewModel.getOtpField();
            } else {
                otpField = null;
            }
            ObservableBoolean viewModelOtpFieldEnabled;
            if (otpField != null) {
                viewModelOtpFieldEnabled = otpField.isValid();
            } else {
                viewModelOtpFieldEnabled = null;
            }
            // Slot 1 is registered on the validity observable reached through getOtpField, and
            // only in passes where this branch runs.
            updateRegistration(1, viewModelOtpFieldEnabled);
            if (viewModelOtpFieldEnabled != null) {
                viewModelOtpFieldEnabledGet = viewModelOtpFieldEnabled.get();
            } else {
                viewModelOtpFieldEnabledGet = false;
            }
        } else {
            viewModelOtpFieldEnabledGet = false;
        }
        // Same 0x4a2 mask as the loading branch, so the button is rebound exactly when its text or
        // enabled state may have changed.
        long submitDirtyFlags = dirtyFlags & 0x4a2L;
        // the submit button can only be enabled while nothing is loading
        if (submitDirtyFlags == 0 || !submitButtonViewModelLoadingGet1) {
            viewModelOtpFieldEnabledGet = false;
        }
        // Full-rebind work only: the fixed message text, the text watcher pair and error display
        // are set here and not touched by later partial passes.
        if ((dirtyFlags & 0x400L) != 0) {
            TextView view = this.messageView;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(view, view.getResources().getString(Resources2.ErrorMessages.email_verification_message));
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, emailAfterTextChanged, this.emailTextCallback);
            ViewStateAdapter.setErrorEnabled(this.emailInputLayout, true);
        }
        if (submitDirtyFlags != 0) {
            // Boolean.TRUE and the two nulls are constants; only the text, the click listener and
            // the enabled flag are computed.
            ButtonBindings.bindPrimaryButton(this.submitButton, Boolean.TRUE, submitButtonText, submitClickListener, viewModelOtpFieldEnabledGet, null, null);
        }
        if ((dirtyFlags & 0x481L) != 0) {
            // The androidx setText adapter skips the write when the text already matches, so the
            // value written back by the text callback does not loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailInput, viewModelEmailOtpGetValue);
        }
        if (dataDirtyFlags != 0) {
            // Rebound when dataModel changes or on a full rebind. The callback itself reads
            // stateModel, not data.
            ViewBinder2.bindEditorAction(this.emailInput, emailActionCallback, data);
        }
        if ((dirtyFlags & 0x4a0L) != 0) {
            this.emailInputLayout.setEnabled(emailInputLayoutEnabled);
            // The progress view shows exactly while loading, the mirror of the input enablement
            // above.
            EnabledBindings.setVisibleOrGone(this.progressView, viewModelLoadingGet);
        }
        if ((dirtyFlags & 0x4c0L) != 0) {
            this.emailInputLayout.setError(viewModelEmailOtpErrorGetValue);
            // Both the layout's own setError and ViewStateAdapter.setError receive the same
            // message; null clears it.
            ViewStateAdapter.setError(this.emailInputLayout, viewModelEmailOtpErrorGetValue);
        }
        if ((dirtyFlags & 0x48cL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.resendView, resendViewText);
            // View.setContentDescription needs API level 4, so older builds get only the text.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.resendView.setContentDescription(resendViewContentDescription);
            }
        }
        if ((dirtyFlags & 0x490L) != 0) {
            // The phase is null when the view model or its state flow is absent.
            ProgressBindingAdapter.setPhase(this.scrollLayout, viewModelStateGetState);
        }
    }

    // callback impls
    @Override
    public final void onClick(int sourceId, View view) {
        // localize variables for thread safety
        EmailVerificationViewModel viewModel = this.viewModel;
        // sourceId and view are not read. A click calls resendEmailOtp on the current view model
        // and does nothing when none is set.
        boolean viewModelJavaLangObjectNull;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.resendEmailOtp();
        }
    }

    /**
     * Editor actions from emailActionCallback run stateModel.handle(); the text and source id are
     * ignored, and nothing happens until setState supplies a handler.
     */
    @Override
    public final void onEditorAction(int sourceId, String text) {
        // localize variables for thread safety
        ActionHandler state = this.stateModel;
        boolean stateJavaLangObjectNull;
        stateJavaLangObjectNull = (state) != (null);
        if (stateJavaLangObjectNull) {
            state.handle();
        }
    }

    @Override
    public final void afterTextChanged(int sourceId, Editable editable) {
        // localize variables for thread safety
        EmailVerificationViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Every text change calls setActive(false) on the view model's OTP field object; the
        // editable itself is not read.
        if (viewModelJavaLangObjectNull) {
            CountDownState viewModelOtpField = viewModel.getOtpField();
            boolean viewModelOtpFieldJavaLangObjectNull;
            viewModelOtpFieldJavaLangObjectNull = (viewModelOtpField) != (null);
            if (viewModelOtpFieldJavaLangObjectNull) {
                viewModelOtpField.setActive(false);
            }
        }
    }
}
