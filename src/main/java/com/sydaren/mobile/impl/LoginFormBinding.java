/*
 * Binds a LoginViewModel and a KeyboardController to a login layout with two text inputs, their
 * layouts, a primary and a secondary button, help text, a progress view and a container. Setters,
 * observed field changes and invalidateAll each set bits in mDirtyFlags and request a rebind;
 * executeBindings then takes and clears the bits and refreshes only the views whose mask matches.
 * Typed text flows back into the view model through two text watchers, and clicks, editor actions,
 * focus and text changes arrive through callback objects tagged with numeric source ids.
 */
package com.sydaren.mobile.impl;

import kotlinx.coroutines.flow.StateFlow;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sydaren.mobile.Resources2;
import com.sydaren.mobile.ui.binding.ComposeButtonViewWrapper;
import com.sydaren.mobile.ui.binding.ComposeTextButtonViewWrapper;
import com.sydaren.mobile.ui.customViews.ProgressView;
import com.sydaren.mobile.ui.flowlogin.login.LoginUiState;
import com.sydaren.mobile.ui.flowlogin.login.LoginViewModel;

public class LoginFormBinding extends LoginBinding implements PickerBinder.Listener, ClickBinder.Listener, ClickHandler.Listener, IndexedFocusChangeListener.Callback2 {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Views with no binding expressions, keyed by view id, with the slot each takes in the array
     * built by mapBindings.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(Resources2.ActionIds.guideline, 10);
        viewsWithIds.put(Resources2.ActionIds.image, 11);
        viewsWithIds.put(Resources2.ActionIds.linearContainer, 12);
        viewsWithIds.put(Resources2.ActionIds.frameContainer, 13);
    }

    /**
     * The source ids given to these callbacks in the constructor are the ids tested in onClick (5,
     * 6) and onEditorAction (2, 3).
     */
    public final View.OnClickListener forgotClickCallback;
    public final View.OnClickListener helpClickCallback;
    public final TextViewBindingAdapter.AfterTextChanged focusCallback;
    public final View.OnFocusChangeListener focusChangeCallback;
    public final EditTextListener loginClickCallback;
    public final EditTextListener passwordTextCallback;
    /**
     * Set as the text watcher of passwordInput in executeBindings; copies that view's text into
     * the view model's password input, doing nothing if the model or field is null.
     */
    public EmailTextCallback usernameChangedCallback = new EmailTextCallback() {
        @Override
        public void onChange() {
            String invoke = TextViewBindingAdapter.getTextString(LoginFormBinding.this.passwordInput);
            LoginViewModel model = LoginFormBinding.this.viewModel;
            if (model != null) {
                ObservableField<String> passwordInput = model.getPasswordInput();
                if (passwordInput != null) {
                    passwordInput.set(invoke);
                }
            }
        }
    };
    /**
     * Set as the text watcher of userIdInput; copies that view's text into the view model's user
     * id input.
     */
    public EmailTextCallback passwordChangedCallback = new EmailTextCallback() {
        @Override
        public void onChange() {
            String invoke = TextViewBindingAdapter.getTextString(LoginFormBinding.this.userIdInput);
            LoginViewModel model = LoginFormBinding.this.viewModel;
            if (model != null) {
                ObservableField<String> userIdInput = model.getUserIdInput();
                if (userIdInput != null) {
                    userIdInput.set(invoke);
                }
            }
        }
    };
    /**
     * Pending-change bits: 1 state flow, 2 user id text, 4 password text, 8 password error, 16
     * user id error, 32 form validity flag, 64 errorState, 128 viewModel, 256 full rebind. Starts
     * at -1 so the binding reads as pending until invalidateAll replaces it with 256.
     */
    public long mDirtyFlags = -1;

    public LoginFormBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 14 slots: 0 to 9 are cast to the bound views in the next constructor,
        // 10 to 13 come from viewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includes, viewsWithIds));
    }

    public LoginFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the count of observed local fields, matching slots 0 to 5 handled by onFieldChange.
        super(bindingComponent, root, 6, (LinearLayout) bindings[12], (ComposeTextButtonViewWrapper) bindings[7], (FrameLayout) bindings[13], (FrameLayout) bindings[8], (ComposeButtonViewWrapper) bindings[9], (TextInputEditText) bindings[6], (TextInputLayout) bindings[5], (TextView) bindings[2], (ImageView) bindings[11], (ConstraintLayout) bindings[0], (ProgressView) bindings[1], (TextInputEditText) bindings[4], (TextInputLayout) bindings[3], (Guideline) bindings[10]);
        secondaryButton.setTag(null);
        dataContainer.setTag(null);
        primaryButton.setTag(null);
        passwordInput.setTag(null);
        passwordLayout.setTag(null);
        helpView.setTag(null);
        image.setTag(null);
        progressView.setTag(null);
        userIdInput.setTag(null);
        userIdLayout.setTag(null);
        setRootTag(root);
        this.loginClickCallback = new PickerBinder(this, 3);
        this.focusCallback = new ClickBinder(this, 4);
        this.forgotClickCallback = new ClickHandler(this, 5);
        this.focusChangeCallback = new IndexedFocusChangeListener(this, 1);
        this.helpClickCallback = new ClickHandler(this, 6);
        this.passwordTextCallback = new PickerBinder(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 256 is in every mask executeBindings tests except 4096,
            // which that pass sets itself when not loading, so this one bit refreshes everything.
            this.mDirtyFlags = 256;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLoginLiveData((StateFlow) object, fieldId);
            case 1:
                return onChangeEmailText((ObservableField<String>) (ObservableField) object, fieldId);
            case 2:
                return onChangeUsernameText((ObservableField<String>) (ObservableField) object, fieldId);
            case 3:
                return onChangePasswordText((ObservableField<String>) (ObservableField) object, fieldId);
            case 4:
                return onChangeErrorText((ObservableField<String>) (ObservableField) object, fieldId);
            case 5:
                return onChangeShowPasswordFlag((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 13 and 21 are the ids the two setters pass to notifyPropertyChanged; any other id
        // returns false.
        if (13 == variableId) {
            setErrorState((KeyboardController) variable);
            return true;
        } else if (21 != variableId) {
            return false;
        } else {
            setViewModel((LoginViewModel) variable);
            return true;
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        LoginViewModel viewModel;
        if (sourceId != 5) {
            if (sourceId == 6 && (viewModel = this.viewModel) != null) {
                viewModel.launchLocationCheck();
            }
        } else if ((viewModel = this.viewModel) != null) {
            viewModel.setLoadingState();
        }
    }

    @Override
    public final void onFocusChanged(int passwordWidget, View userIdWidget, boolean hasFocus) {
        LoginViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            CountDownState formManager = viewModel.getFormManager();
            if (formManager != null) {
                formManager.setActive(false);
            }
        }
    }

    @Override
    public void setErrorState(KeyboardController errorState1) {
        this.errorState = errorState1;
        // Locked because executeBindings reads and clears mDirtyFlags under the same lock; bit 64
        // makes the next pass rebind both editor actions.
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final void onEditorAction(int watcherType, String text) {
        View view;
        LoginViewModel viewModel;
        if (watcherType != 2) {
            if (watcherType == 3 && (viewModel = this.viewModel) != null) {
                viewModel.launchLocationCheck();
            }
        } else if ((view = this.passwordInput) != null) {
            view.requestFocus();
        }
    }

    @Override
    public void setViewModel(LoginViewModel viewModel2) {
        this.viewModel = viewModel2;
        synchronized (this) {
            // Bit 128 is in every view-model mask, so a new model re-registers all observables and
            // refreshes each dependent view.
            this.mDirtyFlags |= 128;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public final void afterTextChanged(int stage, Editable text) {
        LoginViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            CountDownState formManager = viewModel.getFormManager();
            if (formManager != null) {
                formManager.setActive(false);
            }
        }
    }

    public final boolean onChangeShowPasswordFlag(ObservableBoolean showPasswordFlag, int fieldId) {
        // fieldId 0 means the whole observable changed; other property ids are ignored. Slot 5
        // holds the form manager's validity flag, hence bit 32.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeLoginLiveData(StateFlow loginLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeUsernameText(ObservableField<String> usernameText, int fieldId) {
        // Slot 2 holds the view model's password input, so this sets bit 4.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangePasswordText(ObservableField<String> passwordText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeEmailText(ObservableField<String> emailText, int fieldId) {
        // Slot 1 holds the view model's user id input, so this sets bit 2.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeErrorText(ObservableField<String> errorText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so changes arriving while views update set fresh bits
        // for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        KeyboardController errorState = this.errorState;
        LoginViewModel viewModel = this.viewModel;
        String passwordHint;
        boolean secondaryVisible;
        String helpText;
        boolean loading;
        boolean notLoading;
        String userIdText;
        String passwordText;
        String passwordError;
        String userIdError;
        String primaryText;
        boolean alternateMode;
        // 447 covers bits 1 to 32 plus 128 and 256, everything read from the view model; with none
        // set, all values stay null or false.
        if ((447 & dirtyFlags) != 0) {
            // 417 also includes bit 32 because formActive depends on notLoading from this state.
            if ((417 & dirtyFlags) != 0) {
                StateFlow uiStateFlow = viewModel != null ? viewModel.getState() : null;
                // Registers the flow under slot 0, so each emission reaches onFieldChange(0) and
                // sets bit 1.
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, uiStateFlow);
                LoginUiState loginUiState = uiStateFlow != null ? (LoginUiState) uiStateFlow.getValue() : null;
                // 385 leaves out bit 32, so a validity-only change skips hint, help text and
                // visibilities; they are applied under the same mask.
                long uiDataFlags = dirtyFlags & 385;
                if (uiDataFlags != 0) {
                    BooleanState uiData = loginUiState != null ? loginUiState.getUiData() : null;
                    alternateMode = uiData != null ? uiData.getValue() : false;
                    if (uiDataFlags != 0) {
                        dirtyFlags |= alternateMode ? 66560 : 33280;
                    }
                    passwordHint = alternateMode ? this.passwordLayout.getResources().getString(Resources2.ErrorMessages.passwordHintAlternate) : this.passwordLayout.getResources().getString(Resources2.ErrorMessages.passwordHint);
                    secondaryVisible = !alternateMode;
                    helpText = this.helpView.getResources().getString(alternateMode ? Resources2.ErrorMessages.helpTextAlternate : Resources2.ErrorMessages.helpText);
                } else {
                    passwordHint = null;
                    secondaryVisible = false;
                    helpText = null;
                    alternateMode = false;
                }
                loading = loginUiState != null ? loginUiState.isLoading() : false;
                notLoading = !loading;
                // Example: loading false ORs in 20480, which contains 4096, so the validity flag
                // is read below; loading true ORs in 10240, which lacks it.
                if ((dirtyFlags & 417) != 0) {
                    dirtyFlags |= !loading ? 20480 : 10240;
                }
                primaryText = this.primaryButton.getResources().getString(!loading ? Resources2.ErrorMessages.primaryButtonLabel : Resources2.ErrorMessages.primaryButtonLoadingLabel);
            } else {
                passwordHint = null;
                loading = false;
                secondaryVisible = false;
                helpText = null;
                notLoading = false;
                primaryText = null;
                alternateMode = false;
            }
            if ((386 & dirtyFlags) != 0) {
                // Each observable gets its own slot, so a later change dirties only its bit.
                ObservableField<String> userIdInput2 = viewModel != null ? viewModel.getUserIdInput() : null;
                updateRegistration(1, userIdInput2);
                userIdText = userIdInput2 != null ? userIdInput2.get() : null;
            } else {
                userIdText = null;
            }
            if ((388 & dirtyFlags) != 0) {
                ObservableField<String> passwordInput2 = viewModel != null ? viewModel.getPasswordInput() : null;
                updateRegistration(2, passwordInput2);
                passwordText = passwordInput2 != null ? passwordInput2.get() : null;
            } else {
                passwordText = null;
            }
            if ((392 & dirtyFlags) != 0) {
                ObservableField<String> passwordError2 = viewModel != null ? viewModel.getPasswordError() : null;
                updateRegistration(3, passwordError2);
                passwordError = passwordError2 != null ? passwordError2.get() : null;
            } else {
                passwordError = null;
            }
            if ((400 & dirtyFlags) != 0) {
                ObservableField<String> userIdError2 = viewModel != null ? viewModel.getUserIdError() : null;
                updateRegistration(4, userIdError2);
                userIdError = userIdError2 != null ? userIdError2.get() : null;
            } else {
                userIdError = null;
            }
        } else {
            passwordError = null;
            passwordHint = null;
            loading = false;
            userIdError = null;
            secondaryVisible = false;
            helpText = null;
            notLoading = false;
            alternateMode = false;
            userIdText = null;
            passwordText = null;
            primaryText = null;
        }
        boolean formActive;
        // The flag is registered under slot 5 here, so validity changes set bit 32.
        if ((dirtyFlags & 4096) != 0) {
            CountDownState formManager = viewModel != null ? viewModel.getFormManager() : null;
            ObservableBoolean activeFlag = formManager != null ? formManager.isValid() : null;
            updateRegistration(5, activeFlag);
            formActive = activeFlag != null ? activeFlag.get() : false;
        } else {
            formActive = false;
        }
        long uiStateFlags = dirtyFlags & 417;
        // formActive is forced false unless the state was evaluated this pass and is not loading.
        if (uiStateFlags == 0 || !notLoading) {
            formActive = false;
        }
        if ((dirtyFlags & 385) != 0) {
            EnabledBindings.setVisibleOrGone(this.secondaryButton, secondaryVisible);
            ComposeTextButtonViewWrapper wrapper = this.secondaryButton;
            wrapper.setupTextButton(wrapper.getResources().getString(Resources2.ErrorMessages.secondaryButtonLabel), this.forgotClickCallback, notLoading, null, null);
            EnabledBindings.setVisibleOrGone(this.dataContainer, alternateMode);
            this.passwordLayout.setHint(passwordHint);
            TextViewBindingAdapter.setText(this.helpView, helpText);
            EnabledBindings.setVisibleOrGone(this.progressView, loading);
        }
        if (uiStateFlags != 0) {
            // Also runs on a validity-only change, so the primary button follows the flag
            // immediately.
            ButtonBindings.bindPrimaryButton(this.primaryButton, Boolean.TRUE, primaryText, this.helpClickCallback, formActive, null, null);
        }
        if ((dirtyFlags & 388) != 0) {
            TextViewBindingAdapter.setText(this.passwordInput, passwordText);
        }
        // Only a full rebind attaches the watchers, focus listener and error-enabled state, so
        // they are set once, not on every change.
        if ((dirtyFlags & 256) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, this.focusCallback, this.usernameChangedCallback);
            ViewStateAdapter.setErrorEnabled(this.passwordLayout, true);
            this.userIdInput.setOnFocusChangeListener(this.focusChangeCallback);
            TextViewBindingAdapter.setTextWatcher(this.userIdInput, null, null, null, this.passwordChangedCallback);
        }
        // Rebound when errorState changes (64) or on a full rebind, giving both inputs the current
        // KeyboardController.
        if ((dirtyFlags & 320) != 0) {
            ViewBinder2.bindEditorAction(this.passwordInput, this.loginClickCallback, errorState);
            ViewBinder2.bindEditorAction(this.userIdInput, this.passwordTextCallback, errorState);
        }
        if ((dirtyFlags & 392) != 0) {
            this.passwordLayout.setError(passwordError);
            ViewStateAdapter.setError(this.passwordLayout, passwordError);
        }
        if ((dirtyFlags & 386) != 0) {
            TextViewBindingAdapter.setText(this.userIdInput, userIdText);
        }
        if ((dirtyFlags & 400) != 0) {
            this.userIdLayout.setError(userIdError);
            ViewStateAdapter.setError(this.userIdLayout, userIdError);
        }
    }

}
