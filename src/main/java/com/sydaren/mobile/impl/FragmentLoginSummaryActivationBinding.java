/*
 * Binds the login summary layout. The five CertificateDetailView rows go to the base class for the
 * fragment to fill, and the continue button gets its click listener from the ClickHandler.
 * setClickHandler sets bit 0x1 and requests a rebind. executeBindings then copies and clears the
 * flags and, when that bit was set, attaches or removes the listener. Nothing is observed and no
 * bindable variable is accepted.
 */
package com.sydaren.mobile.impl;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.SydaRenMobile.R;
import com.sydaren.mobile.ui.flowlogin.summary.LoginSummaryActivationFragment;
import com.sydaren.mobile.ui.onlineActivation.fragments.summary.CertificateDetailView;

/**
 * Binding of the login summary step: the five rows the fragment fills, and the continue button,
 * which runs the click handler's onContinueClicked.
 */
public class FragmentLoginSummaryActivationBinding extends LoginSummaryActivationBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids take indexes 1 to 6 of the mapped array (index 0 is the root LinearLayout), so the size
     * passed is 7.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btn_challenge, 1);
        sViewsWithIds.put(R.id.btn_reference, 2);
        sViewsWithIds.put(R.id.btn_app, 3);
        sViewsWithIds.put(R.id.btn_otp, 4);
        sViewsWithIds.put(R.id.btn_mobile_qtty, 5);
        sViewsWithIds.put(R.id.continue_button, 6);
    }

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final Button continueButton;
    /** 0x1: the click handler changed. */
    public long dirtyFlags = -1L;

    public FragmentLoginSummaryActivationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentLoginSummaryActivationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 0 means nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0,
                (CertificateDetailView) bindings[1], (CertificateDetailView) bindings[2],
                (CertificateDetailView) bindings[3], (CertificateDetailView) bindings[4],
                (CertificateDetailView) bindings[5]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.continueButton = (Button) bindings[6];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Forces the first pass to apply the listener state even if no handler was ever given;
            // in that case the button gets no listener.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id; the click handler is reached only through setClickHandler.
        return false;
    }

    @Override
    public void setClickHandler(@Nullable LoginSummaryActivationFragment.ClickHandler clickHandler) {
        this.mClickHandler = clickHandler;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Copy-and-clear under the lock, so a handler set during this pass raises the bit
            // again and is applied on the next one.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        if ((flags & 0x1L) != 0) {
            // Captured in a local, so the lambda calls the handler that was current at this pass;
            // a later handler replaces it on the next rebind. A null handler removes the listener,
            // so taps do nothing.
            LoginSummaryActivationFragment.ClickHandler handler = mClickHandler;
            continueButton.setOnClickListener(handler == null ? null : v -> handler.onContinueClicked());
        }
    }
}
