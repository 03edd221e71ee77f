/*
 * Shows the one-time password of a RatingViewModel in otpText, via Android data binding.
 * setViewModel stores the model, sets dirty bit 0x2 and requests a rebind. executeBindings then
 * reads the model's otp LiveData, observes it as local field 0 and puts its current value in the
 * text. A later change to that LiveData comes back through onFieldChange, which sets bit 0x1, so
 * the text is refreshed. mDirtyFlags is only read or written inside synchronized(this).
 * setVariable accepts no variable, so the model can only come in through setViewModel.
 */
package com.sydaren.mobile.impl;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

/** Binding of dialog_rating: the one-time password of the view model's otp. */
public class RatingBinding extends ViewDataBinding {
    public final TextView otpText;
    private RatingViewModel mViewModel;
    // Dirty bits: 0x1 otp live data, 0x2 view model.
    private long mDirtyFlags = -1L;

    public RatingBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 mapped views are the root, at index 0, and the otp text view, at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private RatingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: the otp LiveData, in slot 0.
        super(bindingComponent, root, 1);
        ((View) bindings[0]).setTag(null);
        this.otpText = (TextView) bindings[1];
        this.otpText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(RatingViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the otp LiveData registered in executeBindings; returning true asks for a
        // rebind.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        LiveData<String> otp = mViewModel != null ? mViewModel.getOtp() : null;
        // Re-registering slot 0 moves observation to the current model's LiveData, or ends it when
        // that is null.
        updateLiveDataRegistration(0, otp);
        TextViewBindingAdapter.setText(otpText, otp != null ? otp.getValue() : null);
    }
}
