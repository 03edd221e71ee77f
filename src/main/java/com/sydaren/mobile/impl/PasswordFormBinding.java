/*
 * Binds a new-password form layout to a PasswordViewModel through Android data binding. Observable
 * view-model fields, a StateFlow and a LiveData are registered under local ids 0 to 6. Each change
 * sets its own bit in dirtyFlags and requests a rebind; executeBindings later reads the bits,
 * refreshes only the views they cover and attaches listeners. Text typed into the two inputs flows
 * back to the view model through the watchers. Focus, editor and click events arrive through
 * numbered callbacks and are dispatched by source id. Variables 9 and 13 carry the view model and
 * an ErrorState.
 */
package com.sydaren.mobile.impl;

import kotlinx.coroutines.flow.StateFlow;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sydaren.mobile.Resources2;
import com.sydaren.mobile.ui.binding.ComposeButtonViewWrapper;
import com.sydaren.mobile.ui.customViews.OrientedScrollablePhaseConstraintLayout;
import com.sydaren.mobile.ui.customViews.ProgressView;
import com.sydaren.mobile.ui.flowlogin.password.PasswordViewModel;

public class PasswordFormBinding extends NewPasswordBinding implements IndexedFocusChangeListener.Callback2, ClickHandler.ClickCallback, PickerBinder.PickerListener {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the ids of three views to slots 8, 9 and 10 of the array that mapBindings fills, so
     * those views are found by id rather than by a binding tag.
     */
    public static final SparseIntArray viewIdToIndex;

    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(Resources2.ActionIds.footerContainer, 8);
        viewIdToIndex.put(Resources2.ActionIds.titleText, 9);
        viewIdToIndex.put(Resources2.ActionIds.descriptionText, 10);
    }

    public final View.OnFocusChangeListener newPasswordFocusListener;
    public final View.OnFocusChangeListener confirmPasswordFocusListener;
    public final EditTextListener newPasswordCallback;
    public final EditTextListener confirmPasswordCallback;
    /**
     * Two-way binding for the new password: after each text change it copies the input's text into
     * the view model's getPasswordText field. Nothing is written when the view model or that field
     * is null.
     */
    public EmailTextCallback newPasswordWatcher = new EmailTextCallback() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(newPasswordInput);
            PasswordViewModel viewModel = PasswordFormBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField requestFieldHolder = viewModel.getPasswordText();
                if (requestFieldHolder != null) {
                    requestFieldHolder.set(value);
                }
            }
        }
    };
    /**
     * Same as newPasswordWatcher, but it copies confirmPasswordInput into getConfirmText.
     */
    public EmailTextCallback confirmPasswordWatcher = new EmailTextCallback() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(confirmPasswordInput);
            PasswordViewModel viewModel = PasswordFormBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField requestFieldHolder = viewModel.getConfirmText();
                if (requestFieldHolder != null) {
                    requestFieldHolder.set(value);
                }
            }
        }
    };
    public final View.OnClickListener submitClickListener;
    public final ConstraintLayout rootLayout;
    // Bit set of the bindings that still have to be re-evaluated
    public long dirtyFlags = -1L;

    public PasswordFormBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the view tree into an 11-slot array, which the next constructor casts
        // slot by slot.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 11, includes, viewIdToIndex));
    }

    public PasswordFormBinding(DataBindingComponent bindingComponent, View view, Object[] viewBindings) {
        // 7 is the number of observable slots, matching local ids 0 to 6 in onFieldChange. Each
        // array index must hold the view type cast here, or construction fails with a
        // ClassCastException.
        super(bindingComponent, view, 7, (OrientedScrollablePhaseConstraintLayout) viewBindings[1]
                , (TextInputEditText) viewBindings[5], (TextInputLayout) viewBindings[4], (TextInputEditText) viewBindings[3]
                , (TextInputLayout) viewBindings[2], (ComposeButtonViewWrapper) viewBindings[6], (ProgressView) viewBindings[7]
                , (FrameLayout) viewBindings[8], (TextView) viewBindings[10], (TextView) viewBindings[9]);

        // Clears the tags that mapBindings used to locate these views.
        this.contentLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) viewBindings[0];
        this.rootLayout.setTag(null);
        this.newPasswordInput.setTag(null);
        this.newPasswordLayout.setTag(null);
        this.confirmPasswordInput.setTag(null);
        this.confirmPasswordLayout.setTag(null);
        this.submitButton.setTag(null);
        this.progressView.setTag(null);
        setRootTag(view);
        // The numbers are source ids passed back to onFocusChanged, onClick and onEditorAction: 1
        // and 4 for focus, 5 for the click, and 2 and 3 for editor actions.
        this.newPasswordFocusListener = new IndexedFocusChangeListener(this, 4);
        this.submitClickListener = new ClickHandler(this, 5);
        this.confirmPasswordFocusListener = new IndexedFocusChangeListener(this, 1);
        this.newPasswordCallback = new PickerBinder(this, 2);
        this.confirmPasswordCallback = new PickerBinder(this, 3);
        // Replaces the initial -1 in dirtyFlags with 0x200 and requests the first rebind. Every
        // mask that tests a source bit in executeBindings includes 0x200, so the first pass
        // refreshes all views.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any change since the last executeBindings is still waiting.
            return this.dirtyFlags != 0;
        }
    }

    /* Marks every binding as dirty and schedules a rebind */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value is assigned, not ORed, because 0x200 on its own already selects every
            // binding step.
            this.dirtyFlags = 512;
        }
        requestRebind();
    }

    /* Called when a registered observable changes:
     *  1. index of the registered observable
     *  2. observable object
     *  3. id of the changed property*/
    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Each local id matches an updateRegistration slot in executeBindings: 0 password error, 1
        // confirm text, 2 form validity, 3 confirm error, 4 password text, 5 state flow, 6 loading
        // LiveData. Each handler sets bit 1 << id. Unknown ids return false, so no rebind is
        // requested.
        switch (localFieldId) {
            case 0:
                return onCurrentPasswordChanged((ObservableField) observable, fieldId);
            case 1:
                return onConfirmPasswordChanged((ObservableField) observable, fieldId);
            case 2:
                return onEnabledChanged((ObservableBoolean) observable, fieldId);
            case 3:
                return onPhoneChanged((ObservableField) observable, fieldId);
            case 4:
                return onNewPasswordChanged((ObservableField) observable, fieldId);
            case 5:
                return onValueChanged((StateFlow) observable, fieldId);
            case 6:
                return onStateChanged((MutableLiveState) observable, fieldId);
        }
        return false;
    }

    /* Sets values based on a variable id */
    @Override
    public boolean setVariable(int variableId, Object value) {
        // Id 9 is the view model and 13 the ErrorState. Any other id returns false, telling the
        // caller that this binding has no such variable.
        boolean variableSet = true;
        if (9 == variableId) {
            setPasswordViewModel((PasswordViewModel) value);
        } else if (13 == variableId) {
            setViewState((ErrorState) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only the submit button uses this callback, with id 5, and sourceId is not checked.
     */
    @Override
    public final void onClick(int sourceId, View v) {
        // safely calling view model method (null reference exception protection)
        PasswordViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.submit();
        }
    }

    @Override
    public final void onFocusChanged(int sourceId, View view, boolean hasFocus) {
        // Id 1 is the confirm focus listener and id 4 the new-password one. Both set the form
        // validator inactive on every focus change, whether focus is gained or lost; other ids do
        // nothing.
        switch (sourceId) {
            case 1: {
                // safely calling view model method (null reference exception protection)
                PasswordViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    CountDownState formState = viewModel.getFormValidator();
                    if (formState != null) {
                        formState.setActive(false);
                    }
                }
                return;
            }
            case 4: {
                // safely calling view model method (null reference exception protection)
                PasswordViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    CountDownState formState = viewModel.getFormValidator();
                    if (formState != null) {
                        formState.setActive(false);
                    }
                }
                return;
            }
        }
    }

    @Override
    public void setPasswordViewModel(PasswordViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Every view-model step's mask includes 0x80, so a new view model re-reads all of its
            // fields. notifyPropertyChanged(9) reports variable 9 to this binding's listeners.
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public final void onEditorAction(int sourceId, String textViewString) {
        // Id 2 moves focus to newPasswordInput and id 3 submits through the view model. The
        // bindEditorAction calls in executeBindings decide which input uses which id.
        switch (sourceId) {
            case 2: {
                View view = newPasswordInput;
                if (view != null) {
                    view.requestFocus();
                }
                return;
            }
            case 3: {
                // safely calling view model method (null reference exception protection)
                PasswordViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.submit();
                }
                return;
            }
        }
    }

    @Override
    public void setViewState(ErrorState viewState) {
        this.viewState = viewState;
        synchronized (this) {
            // 0x100 appears only in the 0x300 mask, so a new ErrorState re-runs just the
            // editor-action bindings.
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    // listeners
    public final boolean onNewPasswordChanged(ObservableField Observable, int fieldId) {
        // Only fieldId 0, meaning the whole observable changed, marks bit 0x10 for slot 4, the
        // password text; other property ids are ignored.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onCurrentPasswordChanged(ObservableField Observable, int fieldId) {
        // Slot 0, the password error field, maps to bit 0x1.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onEnabledChanged(ObservableBoolean ObservableBoolean, int fieldId) {
        // Slot 2, the validator's isValid flag, maps to bit 0x4.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onConfirmPasswordChanged(ObservableField Observable, int fieldId) {
        // Slot 1, the confirm text, maps to bit 0x2.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onPhoneChanged(ObservableField Observable, int fieldId) {
        // Slot 3, the confirm error field, maps to bit 0x8.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onValueChanged(StateFlow MutableLiveState, int fieldId) {
        // Slot 5, the view model's state flow, maps to bit 0x20.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onStateChanged(MutableLiveState MutableLiveState, int fieldId) {
        // Slot 6, the loading LiveData, maps to bit 0x40.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The bits are copied and cleared under the lock, so changes that arrive while views
        // update set fresh bits for the next pass and are not lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PasswordViewModel viewModel = this.viewModel;
        ErrorState viewState = this.viewState;
        String newPasswordError;
        ObservableField confirmPassword;
        String confirmPasswordError;
        ObservableField newPassword;
        String newPasswordValue;
        UiState2 phase;
        boolean loading;
        boolean notLoading;
        String buttonValue;
        String confirmPasswordValue;
        // 0x2ff covers every source bit except the ErrorState bit 0x100. Without any of them all
        // values stay null or false, and the steps guarded by those bits are skipped.
        if ((0x2ffL & dirtyFlags) != 0L) {
            // -- new password error
            if ((dirtyFlags & 0x281L) != 0L) {
                // Runs on invalidateAll, a new view model or a slot-0 change (0x281).
                // updateRegistration swaps the subscription when the view model returns a
                // different observable.
                ObservableField newPasswordErrorField;
                if (viewModel != null) {
                    newPasswordErrorField = viewModel.getPasswordError();
                } else {
                    newPasswordErrorField = null;
                }
                updateRegistration(0, newPasswordErrorField);
                if (newPasswordErrorField != null) {
                    newPasswordError = (String) newPasswordErrorField.get();
                } else {
                    newPasswordError = null;
                }
            } else {
                newPasswordError = null;
            }
            // -- confirm password
            if ((dirtyFlags & 0x282L) != 0L) {
                // Runs for mask 0x282; the confirm text is kept here because the form-validity
                // step may read it again.
                if (viewModel != null) {
                    confirmPassword = viewModel.getConfirmText();
                } else {
                    confirmPassword = null;
                }
                updateRegistration(1, confirmPassword);
                if (confirmPassword != null) {
                    confirmPasswordValue = (String) confirmPassword.get();
                } else {
                    confirmPasswordValue = null;
                }
            } else {
                confirmPassword = null;
                confirmPasswordValue = null;
            }
            // -- confirm password error
            if ((dirtyFlags & 0x288L) != 0L) {
                ObservableField confirmPasswordErrorField;
                if (viewModel != null) {
                    confirmPasswordErrorField = viewModel.getConfirmError();
                } else {
                    confirmPasswordErrorField = null;
                }
                updateRegistration(3, confirmPasswordErrorField);
                if (confirmPasswordErrorField != null) {
                    confirmPasswordError = (String) confirmPasswordErrorField.get();
                } else {
                    confirmPasswordError = null;
                }
            } else {
                confirmPasswordError = null;
            }
            // -- new password
            if ((dirtyFlags & 0x290L) != 0L) {
                // Runs for mask 0x290, and the password text is kept for the submit rule further
                // down.
                if (viewModel != null) {
                    newPassword = viewModel.getPasswordText();
                } else {
                    newPassword = null;
                }
                updateRegistration(4, newPassword);
                if (newPassword != null) {
                    newPasswordValue = (String) newPassword.get();
                } else {
                    newPasswordValue = null;
                }
            } else {
                newPassword = null;
                newPasswordValue = null;
            }
            // -- layout phase
            if ((dirtyFlags & 0x2a0L) != 0L) {
                StateFlow phaseFlow;
                if (viewModel != null) {
                    phaseFlow = viewModel.getState();
                } else {
                    phaseFlow = null;
                }
                // StateFlow needs the Kotlin registration helper; phase is the flow's current
                // value, applied to contentLayout later.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 5, phaseFlow);
                if (phaseFlow != null) {
                    phase = (UiState2) phaseFlow.getValue();
                } else {
                    phase = null;
                }
            } else {
                phase = null;
            }
            // -- loading state, drives the progress view and the button label
            long loadingFlags = dirtyFlags & 0x2d6L;
            // 0x2d6 is 0x200, 0x80, 0x40, 0x10, 0x4 and 0x2. The loading state, button label and
            // submit state are recomputed whenever any input to the submit rule may have changed.
            if (loadingFlags != 0L) {
                LiveData liveData;
                if (viewModel != null) {
                    liveData = viewModel.getLoadingState();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(6, liveData);
                // safeUnbox turns a null LiveData value into false, so a missing loading value
                // counts as not loading.
                loading = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                notLoading = !loading;
                if (loadingFlags != 0L) {
                    // The derived bits go only into the local copy and steer the rest of this
                    // pass. Not loading sets 0x8000|0x2000 (40960); loading sets 0x4000|0x1000
                    // (20480). 0x8000 is what allows the validity read below.
                    dirtyFlags |= !loading ? 40960L : 20480L;
                }
                // For example, loading true shows loadingLabel and false shows continueLabel.
                buttonValue = !loading ? submitButton.getResources().getString(Resources2.ErrorMessages.continueLabel)
                        : submitButton.getResources().getString(Resources2.ErrorMessages.loadingLabel);
            } else {
                loading = false;
                notLoading = false;
                buttonValue = null;
            }
        } else {
            confirmPasswordError = null;
            newPasswordError = null;
            loading = false;
            confirmPassword = null;
            newPassword = null;
            newPasswordValue = null;
            phase = null;
            notLoading = false;
            confirmPasswordValue = null;
            buttonValue = null;
        }
        // -- form validity, only read while not loading
        boolean formValid;
        // Reached only when this pass found the form not loading.
        if ((dirtyFlags & 0x8000L) != 0L) {
            CountDownState formState;
            if (viewModel != null) {
                formState = viewModel.getFormValidator();
            } else {
                formState = null;
            }
            ObservableBoolean validField;
            if (formState != null) {
                validField = formState.isValid();
            } else {
                validField = null;
            }
            updateRegistration(2, validField);
            if (validField != null) {
                formValid = validField.get();
            } else {
                formValid = false;
            }
        } else {
            formValid = false;
        }
        long validFlags = dirtyFlags & 0x2d6L;
        if (validFlags != 0L) {
            // While loading, the form counts as invalid for the button, whatever the validator
            // says.
            if (!notLoading) {
                formValid = false;
            }
            if (validFlags != 0L) {
                if (formValid) {
                    // 0x800 (valid) opens the confirm-text check below; 0x400 marks the form
                    // invalid.
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
        } else {
            formValid = false;
        }
        boolean confirmPasswordFilled;
        if ((dirtyFlags & 0x800L) != 0L) {
            if (viewModel != null) {
                // calling view model functions (safe approach for null reference exception)
                confirmPassword = viewModel.getConfirmText();
            }
            updateRegistration(1, confirmPassword);
            if (confirmPassword != null) {
                confirmPasswordValue = (String) confirmPassword.get();
            }
            // Only an empty string counts as not filled; a null value leaves this true.
            confirmPasswordFilled = !(confirmPasswordValue != null ? confirmPasswordValue.isEmpty() : false);
        } else {
            confirmPasswordFilled = false;
        }
        long filledFlags = dirtyFlags & 0x2d6L;
        if (filledFlags != 0L) {
            // An invalid form forces the confirm field to count as not filled. 0x20000 opens the
            // password-text check, and 0x10000 marks the confirm field not filled.
            if (!formValid) {
                confirmPasswordFilled = false;
            }
            if (filledFlags != 0L) {
                if (confirmPasswordFilled) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
        } else {
            confirmPasswordFilled = false;
        }
        boolean submitEnabled;
        if ((dirtyFlags & 0x20000L) != 0L) {
            if (viewModel != null) {
                // calling view model functions (safe approach for null reference exception)
                newPassword = viewModel.getPasswordText();
            }
            updateRegistration(4, newPassword);
            if (newPassword != null) {
                newPasswordValue = (String) newPassword.get();
            }
            // Trace: not loading, validator true, confirm text "abc" and password text "" set bits
            // 0xA000, 0x800 and 0x20000, and submitEnabled ends false because the password is
            // empty. With password "x" it ends true.
            submitEnabled = !(newPasswordValue != null ? newPasswordValue.isEmpty() : false);
        } else {
            submitEnabled = false;
        }
        long submitFlags = dirtyFlags & 0x2d6L;
        // Submit stays disabled unless this pass recomputed the submit inputs and the confirm
        // field counted as filled. That already required not loading and a valid form.
        if (submitFlags == 0L || !confirmPasswordFilled) {
            submitEnabled = false;
        }
        if ((dirtyFlags & 0x2a0L) != 0L) {
            // Applies the state flow's current phase to contentLayout on invalidateAll, a new view
            // model or a flow change.
            ProgressBindingAdapter.setPhase(this.contentLayout, phase);
        }
        if ((dirtyFlags & 0x290L) != 0L) {
            TextViewBindingAdapter.setText(this.newPasswordInput, newPasswordValue);
        }
        // 0x200 is only set by invalidateAll(), so the listeners are attached once
        if ((0x200L & dirtyFlags) != 0L) {
            this.newPasswordInput.setOnFocusChangeListener(this.newPasswordFocusListener);
            TextViewBindingAdapter.setTextWatcher(this.newPasswordInput, null, null, null, this.newPasswordWatcher);
            this.confirmPasswordInput.setOnFocusChangeListener(this.confirmPasswordFocusListener);
            TextViewBindingAdapter.setTextWatcher(this.confirmPasswordInput, null, null, null, this.confirmPasswordWatcher);
        }
        if ((0x300L & dirtyFlags) != 0L) {
            // Runs on invalidateAll or a new ErrorState. newPasswordInput's editor action goes to
            // id 3, which submits; confirmPasswordInput's goes to id 2, which focuses
            // newPasswordInput.
            ViewBinder2.bindEditorAction(this.newPasswordInput, this.confirmPasswordCallback, viewState);
            ViewBinder2.bindEditorAction(this.confirmPasswordInput, this.newPasswordCallback, viewState);
        }
        if ((dirtyFlags & 0x281L) != 0L) {
            this.newPasswordLayout.setError(newPasswordError);
        }
        if ((dirtyFlags & 0x282L) != 0L) {
            TextViewBindingAdapter.setText(this.confirmPasswordInput, confirmPasswordValue);
        }
        if ((dirtyFlags & 0x288L) != 0L) {
            this.confirmPasswordLayout.setError(confirmPasswordError);
            ViewStateAdapter.setError(this.confirmPasswordLayout, confirmPasswordError);
        }
        if (submitFlags != 0L) {
            // The label and enabled flag come from the loading and submit rules above, and the
            // click reaches onClick through id 5.
            ButtonBindings.bindPrimaryButton(this.submitButton, Boolean.TRUE, buttonValue, this.submitClickListener, submitEnabled, null, null);
        }
        if ((dirtyFlags & 0x2c0L) != 0L) {
            // 0x2c0 means invalidateAll, a new view model or a loading change; the progress view
            // shows only while loading.
            EnabledBindings.setVisibleOrGone(this.progressView, loading);
        }
    }

}
