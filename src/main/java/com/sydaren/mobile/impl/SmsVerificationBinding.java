/*
 * Binds an SMS code entry screen to a view model: it wires the back and submit buttons, the code
 * field and its error text, and forwards clicks, text edits and the keyboard action to the view
 * model. Changes are tracked as bits in mDirtyFlags: 0x1 for a state flow emission, 0x2 for a new
 * view model, 0x4 for a new handler and 0x8 for full invalidation. executeBindings reads and
 * clears those bits under the lock and applies only the view updates they cover. The view model's
 * state flow is registered as local field 0, so its emissions come back through onFieldChange and
 * set bit 0x1.
 */
package com.sydaren.mobile.impl;

import kotlinx.coroutines.flow.StateFlow;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sydaren.mobile.Resources2.ActionIds;
import com.sydaren.mobile.Resources2.ErrorMessages;
import com.sydaren.mobile.ui.binding.ComposeButtonViewWrapper;

public class SmsVerificationBinding extends AbstractFormBinding implements ClickHandler.ClickCallback, ClickBinder.ClickListener, PickerBinder.PickerListener {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views with ids get slots 5 and 6 of the bindings array; the second constructor passes
        // them to the superclass as its first and third views.
        sViewsWithIds.put(ActionIds.sms_code_subtitle, 5);
        sViewsWithIds.put(ActionIds.sms_code_title, 6);
    }

    // pushes edits of the input field back to the view model
    public EmailTextCallback inputFieldTextAttrChanged = new EmailTextCallback() {
        @Override
        public void onChange() {
            final String text = TextViewBindingAdapter.getTextString(SmsVerificationBinding.this.inputField);
            final LazyDependency viewModelRef = SmsVerificationBinding.this.viewModel;
            if (viewModelRef != null) {
                viewModelRef.onPasswordChanged(text);
            }
        }
    };
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces the value with 0x8.
     */
    public long mDirtyFlags = -1L;
    // views
    public final ScrollView scrollContainer;
    public final ImageButton backButton;
    public final TextInputLayout inputLayout;
    public final ComposeButtonViewWrapper submitButton;
    // listeners
    public final View.OnClickListener firstClickListener;
    public final View.OnClickListener secondClickListener;
    public final TextViewBindingAdapter.AfterTextChanged textAttrChanged;
    public final EditTextListener editTextListener;

    public SmsVerificationBinding(DataBindingComponent bindingComponent, View root) {
        // 7 is the size of the bindings array, whose slots 0 to 6 are read in the constructor
        // below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public SmsVerificationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 6, 3 and 5 go to the superclass; each view's tag is cleared after it is taken, and
        // only then is the root tag set.
        super(bindingComponent, root, 1, (TextView) bindings[6], (TextInputEditText) bindings[3], (TextView) bindings[5]);
        this.inputField.setTag(null);
        this.scrollContainer = (ScrollView) bindings[0];
        this.scrollContainer.setTag(null);
        this.backButton = (ImageButton) bindings[1];
        this.backButton.setTag(null);
        this.inputLayout = (TextInputLayout) bindings[2];
        this.inputLayout.setTag(null);
        this.submitButton = (ComposeButtonViewWrapper) bindings[4];
        this.submitButton.setTag(null);
        setRootTag(root);

        // These ids matter: onClick treats 1 as the back button and 4 as submit, while
        // afterTextChanged and onEditorAction ignore the ids 2 and 3.
        this.firstClickListener = new ClickHandler(this, 1);
        this.secondClickListener = new ClickHandler(this, 4);
        this.textAttrChanged = new ClickBinder(this, 2);
        this.editTextListener = new PickerBinder(this, 3);

        invalidateAll();
    }

    private boolean onChangeDataSource(final StateFlow flowState, final int fieldId) {
        // Only fieldId 0, the flow's value as a whole, marks the binding dirty; any other id is
        // reported as unhandled.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, which loses no pending work because every mask tested
            // in executeBindings includes 0x8.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId,
                                 final Object object,
                                 final int fieldId) {
        // Local field 0, the view model's state flow, is the only observed field.
        switch (localFieldId) {
            case 0:
                return onChangeDataSource((StateFlow) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean result = true;
        // Variable id 9 is the view model and 13 the handler; any other id returns false to show
        // the value was not taken.
        if (9 == variableId) {
            setViewModel((LazyDependency) value);
        } else if (13 == variableId) {
            setHandler((ErrorState) value);
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final void onClick(final int sourceId, final View view) {
        final LazyDependency viewModelRef = this.viewModel;
        // Source id 4 comes from the submit button and 1 from the back button; other ids do
        // nothing, and so does a null view model.
        switch (sourceId) {
            case 4:
                if (viewModelRef != null) {
                    viewModelRef.submit();
                }
                break;
            case 1:
                if (viewModelRef != null) {
                    viewModelRef.onBackClicked();
                }
                break;
        }
    }

    @Override
    public void setViewModel(LazyDependency viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        // Notifies observers of variable 9 and schedules a rebind that will see bit 0x2.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * The keyboard action submits just as the submit button does, whatever the sourceId or text.
     */
    @Override
    public final void onEditorAction(final int sourceId, final String value) {
        final LazyDependency viewModelRef = this.viewModel;
        if (viewModelRef != null) {
            viewModelRef.submit();
        }
    }

    @Override
    public void setHandler(ErrorState handler) {
        this.handler = handler;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final void afterTextChanged(final int sourceId, final Editable value) {
        final LazyDependency viewModelRef = this.viewModel;
        if (viewModelRef != null) {
            // A null editable is sent as an empty string.
            viewModelRef.onPasswordChanged(value == null ? "" : value.toString());
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing the flags inside the lock means changes made while the bindings run set
            // fresh bits and lead to another pass.
            this.mDirtyFlags = 0;
        }
        String inputFieldText = null;
        final LazyDependency viewModelRef = this.viewModel;
        final ErrorState handlerRef = this.handler;
        // 0xb covers a flow emission, a new view model or full invalidation, and any of them
        // refreshes the error text.
        final long dirtyFlagsOr0xbL = dirtyFlags & 0xbL;
        String smsCodeError = null;
        StateFlow viewModelSmsRegFlowState1 = null;
        if (dirtyFlagsOr0xbL != 0L) {
            // The field text is read only for a new view model or full invalidation (0xa), so a
            // flow emission alone updates the error but leaves the text as it is.
            if (((dirtyFlags & 0xaL) != 0L) && (viewModelRef != null)) {
                // read viewModel.smsCode
                inputFieldText = viewModelRef.getStateFlow().getValue().getPassword();
            }

            if (viewModelRef != null) {
                // read viewModel.smsRegFlowState
                viewModelSmsRegFlowState1 = viewModelRef.getStateFlow();
            }
            // Runs whenever any 0xb bit is set, moving the flow registration to the current view
            // model's flow, or to null when there is no view model.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelSmsRegFlowState1);

            PasswordStepState flowStateValue = null;
            if (viewModelSmsRegFlowState1 != null) {
                // read viewModel.smsRegFlowState.getValue()
                flowStateValue = (PasswordStepState) viewModelSmsRegFlowState1.getValue();
            }
            if (flowStateValue != null) {
                // The message comes from error.getError().getMessage(); a null outer error leaves
                // smsCodeError null, and that null is what setError receives.
                smsCodeError = flowStateValue.getError() != null ? flowStateValue.getError().getError().getMessage() : null;
            }
        }
        // 0xc covers a new handler or full invalidation. For example, setHandler alone sets 0x4:
        // 0x4 & 0xb and 0x4 & 0xa are zero, so only the editor action is rebound.
        final long dirtyFlagsOr0xcL = dirtyFlags & 0xcL;
        if ((dirtyFlags & 0xaL) != 0L) {
            TextViewBindingAdapter.setText(this.inputField, inputFieldText);
        }
        if ((dirtyFlags & 0x8L) != 0L) {
            // This one-time wiring runs only on full invalidation. The field gets textAttrChanged
            // and inputFieldTextAttrChanged, the latter passing the field text to
            // onPasswordChanged, and the submit button gets the confirm label and the listener
            // with id 4.
            TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, textAttrChanged, this.inputFieldTextAttrChanged);
            this.backButton.setOnClickListener(this.firstClickListener);
            ViewStateAdapter.setErrorEnabled(this.inputLayout, true);
            final ComposeButtonViewWrapper wrapper = this.submitButton;
            ButtonBindings.bindPrimaryButton(wrapper, Boolean.TRUE, wrapper.getResources().getString(ErrorMessages.confirm),
                    this.secondClickListener, null, null, null);
        }
        if (dirtyFlagsOr0xcL != 0L) {
            ViewBinder2.bindEditorAction(this.inputField, editTextListener, handlerRef);
        }
        if (dirtyFlagsOr0xbL != 0L) {
            ViewStateAdapter.setError(this.inputLayout, smsCodeError);
        }
    }
}
