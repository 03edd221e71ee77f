/*
 * Binds a PinCodeViewModel to a PIN field, an error line and a done button that a subclass passes
 * in. setViewModel sets bit 0x1 of mDirtyFlags and requests a rebind. executeBindings then clears
 * the flags and, when that bit was set and a view model is present, wires the views through
 * bindViewModel. From then on, edits flow into the view model's pinInput, clicks call onSubmit,
 * and changes of errorMessage show or hide the error line.
 */
package com.sydaren.mobile.impl;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.sydaren.mobile.ui.customViews.NumericKeyPadView;

import com.sydaren.mobile.ui.fragments.pincode.PinCodeViewModel;

/**
 * Base binding of the PIN entry layouts (new PIN and its confirmation): the PIN field, the error
 * line and the done button, bound to a {@link PinCodeViewModel}: typed text goes to pinInput, the
 * error line follows errorMessage, done submits.
 */
public abstract class PinCodeCreationBinding extends ViewDataBinding {
    public final EditText pinInput;
    public final TextView pinError;
    public final Button pinDone;
    protected PinCodeViewModel mViewModel;

    protected PinCodeCreationBinding(Object bindingComponent, View root, int localFieldCount,
                                     EditText pinInput, TextView pinError, Button pinDone) {
        super(bindingComponent, root, localFieldCount);
        this.pinInput = pinInput;
        this.pinError = pinError;
        this.pinDone = pinDone;
    }

    /**
     * Starts at -1, with every bit set, so the first executeBindings pass binds a view model that
     * is already set, and hasPendingBindings reports true until then.
     */
    private long mDirtyFlags = -1L;

    public PinCodeViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(PinCodeViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any PinCodeViewModel whatever variableId says; null or any other type returns
        // false and changes nothing.
        if (variable instanceof PinCodeViewModel) {
            setViewModel((PinCodeViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 0x2 alone, a bit executeBindings does not test, so the pass
            // this requests leaves the views as they are.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared in one locked step, so a setViewModel call made while
        // views are being bound marks the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0 && mViewModel != null) {
            bindViewModel(mViewModel);
        }
    }

    /** Typed text goes to pinInput, the error line follows errorMessage, done submits. */
    private void bindViewModel(PinCodeViewModel vm) {
        PinCodeCreationBinding binding = this;
        binding.pinInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                vm.getPinInput().set(s.toString());
            }
        });
        binding.pinDone.setOnClickListener(v -> vm.onSubmit());
        // Shows the current message at once; the callback below fires only on later changes.
        showError(binding, vm.getErrorMessage());
        vm.getErrorMessage().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override public void onPropertyChanged(Observable sender, int propertyId) {
                showError(binding, vm.getErrorMessage());
            }
        });
        // NEXT labels the button with the next-step text; any other style, or none, gives the
        // platform's OK text.
        NumericKeyPadView.DoneStyle style = vm.getKeyPadAction().get();
        binding.pinDone.setText(style == NumericKeyPadView.DoneStyle.NEXT
                ? com.sydaren.mobile.R.string.secscreens_action_next : android.R.string.ok);
    }

    private static void showError(PinCodeCreationBinding binding, ObservableField<String> message) {
        // A null or empty message hides the line as GONE, taking no space; a message such as "Too
        // short" sets the text and makes the line visible.
        String text = message.get();
        binding.pinError.setText(text);
        binding.pinError.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
