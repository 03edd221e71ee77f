/*
 * Keeps the keypad sheet views in step with a NumericKeyPadBottomViewModel through one dirty-bit
 * mask. Field observers and setViewModel OR bits into mDirtyFlags and request a rebind.
 * executeBindings takes and clears the mask under the lock, re-registers and reads only the view
 * model fields whose bits are set, and then pushes just those values to the views. Typed code
 * flows back through codeChangeListener and key presses through onKeyPadEvent, and both read
 * mViewModel at event time.
 */
package com.sydaren.mobile.impl;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.sydaren.mobile.keyboard.numeric.NumericKeyPadBottomViewModel;
import com.sydaren.mobile.ui.customViews.NumericKeyPadView;
import com.sydaren.mobile.ui.customViews.SplittedCodeView;

/**
 * Binds a NumericKeyPadBottomViewModel to the header, code view, keypad, progress bar and title. Keypad
 * events go back to the view model through onKeyPadEvent.
 */
public class OtpInputBindingImpl extends OtpInputBinding implements KeyPadListenerAdapter.Handler {

    /**
     * With both null there are no included layouts or id-only views, so mapBindings finds the five
     * views through their binding tags alone.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;

    /**
     * Wraps this binding with callback id 1 and is handed to the keypad on the full rebind;
     * onKeyPadEvent does not look at the id.
     */
    public final NumericKeyPadView.KeyListener keyPadListener;
    /**
     * Two-way path for the code: edits in codeLayout are written into the view model's pin field.
     * Nothing happens while no view model is set or its pin field is null.
     */
    public EmailTextCallback codeChangeListener = new EmailTextCallback() {
        @Override
        public void onChange() {
            // Writes the code typed into the view back into viewModel.text
            String viewModelTextGet = SplittedCodeView.getCode(OtpInputBindingImpl.this.codeLayout);

            // The view model is read at change time, so edits typed while no view model is set are
            // dropped rather than queued.
            NumericKeyPadBottomViewModel viewModel = OtpInputBindingImpl.this.mViewModel;
            if (viewModel != null) {
                ObservableField viewModelText = viewModel.getPin();
                if (viewModelText != null) {
                    viewModelText.set(viewModelTextGet);
                }
            }
        }
    };

    /**
     * All ones until the constructor's invalidateAll replaces it with 0x80. Bits are set only
     * inside synchronized(this) and cleared only in executeBindings.
     */
    public long mDirtyFlags = -1L;

    public OtpInputBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 5 counts the views found in root, which is separate from the 6 observable slots the
        // other constructor passes to super.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public OtpInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Binding indexes are 0 header, 1 title, 2 code view, 3 keypad and 4 progress bar. The 6
        // is the number of observed view model fields, slots 0 to 5 in onFieldChange.
        super(bindingComponent, root, 6,
                (LinearLayout) bindings[0], (SplittedCodeView) bindings[2]
                , (NumericKeyPadView) bindings[3], (ProgressBar) bindings[4]
                , (TextView) bindings[1]);
        // Clearing the tags removes the binding tags that mapBindings used to find these views.
        this.headerLayout.setTag(null);
        this.codeLayout.setTag(null);
        this.keypadLayout.setTag(null);
        this.progressBar.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Must exist before the first executeBindings, which hands it to the keypad under the 0x80
        // bit.
        keyPadListener = new KeyPadListenerAdapter(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x80 alone selects every branch in
                // executeBindings: every mask tested there includes it.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x80 from construction, counts as pending until
            // executeBindings zeroes the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 9 is the id of the viewModel variable
        if (9 == variableId) {
            setViewModel((NumericKeyPadBottomViewModel) variable);
        }
        else {
            // Returning false tells the caller that this layout has no variable with that id.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(NumericKeyPadBottomViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is part of every field mask from 0xc1 to 0xe0, so a new model makes the next
            // pass re-read and re-register all six fields.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 done style,
        // 1 title, 2 loading, 3 keyboard visibility, 4 pin, 5 error. Each handler sets the bit 1
        // shifted left by its slot, so slot 4 sets 0x10. Unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCode((ObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelInput((ObservableField) object, fieldId);
            case 2 :
                return onChangeViewModelLoading((LiveData) object, fieldId);
            case 3 :
                return onChangeViewModelVisible((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelHint((ObservableField) object, fieldId);
            case 5 :
                return onChangeViewModelTitle((ObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the id reported when an observable's whole value changes, marks the slot.
     * Returning true makes ViewDataBinding request a rebind, and returning false leaves the mask
     * alone.
     */
    public final boolean onChangeViewModelCode(ObservableField ViewModelCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onChangeViewModelInput(ObservableField ViewModelInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelLoading(LiveData ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onChangeViewModelVisible(ObservableBoolean ViewModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onChangeViewModelHint(ObservableField ViewModelHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onChangeViewModelTitle(ObservableField ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking and zeroing the mask under the lock means a change that arrives during this
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once for the whole pass. With no view model, every value stays null or false and
        // the views receive those values.
        NumericKeyPadBottomViewModel viewModel = mViewModel;
        NumericKeyPadView.DoneStyle viewModelKeyPadStateGet;
        boolean viewModelTitleNotEmpty;
        boolean viewModelLoadingValue;
        String viewModelTextGet;
        String viewModelHintGet;
        String viewModelTitleGet;
        boolean viewModelShowCodeGet;

        // Bits 0x1-0x20 mark the observed fields, 0x40 a new view model and 0x80 a full rebind
        if ((dirtyFlags & 0xffL) != 0L) {
            // 0xc1 is the slot 0 bit plus 0x40 and 0x80, so the done style is re-read when it
            // changed, when the model was replaced, or on a full rebind. The other masks follow
            // the same pattern for their slots.
            if ((dirtyFlags & 0xc1L) != 0L) {
                ObservableField viewModelKeyPadState = viewModel != null ? viewModel.getDoneStyle() : null;
                // updateRegistration moves the slot 0 observer from the previous observable to
                // this one, or just removes it when this one is null.
                updateRegistration(0, viewModelKeyPadState);
                viewModelKeyPadStateGet = viewModelKeyPadState != null
                        ? (NumericKeyPadView.DoneStyle) viewModelKeyPadState.get() : null;
            } else {
                viewModelKeyPadStateGet = null;
            }
            if ((dirtyFlags & 0xc2L) != 0L) {
                ObservableField viewModelTitle = viewModel != null ? viewModel.getTitle() : null;
                updateRegistration(1, viewModelTitle);
                viewModelTitleGet = viewModelTitle != null ? (String) viewModelTitle.get() : null;
                // A null title counts as not empty: null gives true, while an empty string gives
                // false, and the title view's enabled binding receives that value.
                viewModelTitleNotEmpty = !(viewModelTitleGet != null ? viewModelTitleGet.isEmpty() : false);
            } else {
                viewModelTitleGet = null;
                viewModelTitleNotEmpty = false;
            }
            if ((dirtyFlags & 0xc4L) != 0L) {
                LiveData viewModelLoading = viewModel != null ? viewModel.observeLoadingState() : null;
                updateLiveDataRegistration(2, viewModelLoading);
                // safeUnbox turns a missing LiveData or an unset value into false.
                viewModelLoadingValue = ViewDataBinding.safeUnbox(
                        viewModelLoading != null ? (Boolean) viewModelLoading.getValue() : null);
            } else {
                viewModelLoadingValue = false;
            }
            if ((dirtyFlags & 0xc8L) != 0L) {
                ObservableBoolean viewModelShowCode = viewModel != null ? viewModel.getKeyboardVisible() : null;
                updateRegistration(3, viewModelShowCode);
                viewModelShowCodeGet = viewModelShowCode != null ? viewModelShowCode.get() : false;
            } else {
                viewModelShowCodeGet = false;
            }
            if ((dirtyFlags & 0xd0L) != 0L) {
                ObservableField viewModelText = viewModel != null ? viewModel.getPin() : null;
                updateRegistration(4, viewModelText);
                viewModelTextGet = viewModelText != null ? (String) viewModelText.get() : null;
            } else {
                viewModelTextGet = null;
            }
            if ((dirtyFlags & 0xe0L) != 0L) {
                ObservableField viewModelHint = viewModel != null ? viewModel.getError() : null;
                updateRegistration(5, viewModelHint);
                viewModelHintGet = viewModelHint != null ? (String) viewModelHint.get() : null;
            } else {
                viewModelHintGet = null;
            }
        } else {
            // With no bit in the low byte set, nothing is read and no view update below runs
            // either, because every later mask lies within 0xff.
            viewModelHintGet = null;
            viewModelShowCodeGet = false;
            viewModelTitleNotEmpty = false;
            viewModelKeyPadStateGet = null;
            viewModelLoadingValue = false;
            viewModelTextGet = null;
            viewModelTitleGet = null;
        }
        // Each view update uses the same mask as its read, so a view is touched only when its
        // value was just read; the code view's hint takes the error text.
        if ((dirtyFlags & 0xe0L) != 0) {
            SplittedCodeView.setHint(this.codeLayout, viewModelHintGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // The code view follows getKeyboardVisible through the same EnabledBindings call that
            // the progress bar and title use.
            EnabledBindings.setEnabled(this.codeLayout, viewModelShowCodeGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            SplittedCodeView.setCode(this.codeLayout, viewModelTextGet);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // Listener wiring needs only the 0x80 bit, not 0x40, because both listeners look up
            // mViewModel at event time and need no rewiring for a new model.
            SplittedCodeView.setCodeListener(this.codeLayout, codeChangeListener);
            NumericKeyPadView.applyCodeView(this.keypadLayout, this.codeLayout);
            NumericKeyPadView.applyKeyListener(this.keypadLayout, this.keyPadListener);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            NumericKeyPadView.applyDoneStyle(this.keypadLayout, viewModelKeyPadStateGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            EnabledBindings.setEnabled(this.progressBar, viewModelLoadingValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet);
            EnabledBindings.setEnabled(this.titleText, viewModelTitleNotEmpty);
        }
    }

    @Override
    public final void onKeyPadEvent(int callbackId, NumericKeyPadView.Key keyPadEvent) {
        NumericKeyPadBottomViewModel viewModel = mViewModel;

        if (viewModel != null) {
            viewModel.onKeyPadAction(keyPadEvent);
        }
    }
}
