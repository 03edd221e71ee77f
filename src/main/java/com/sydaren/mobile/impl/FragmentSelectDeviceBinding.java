/*
 * Binds the select-device layout. Eight views go to AbstractSelectDeviceBinding, and the root
 * frame is kept here. The single dirty bit makes executeBindings set up the action button with the
 * security-code label and a click lambda. That lambda reads the listener field when tapped, so
 * setListener only stores the model and requests nothing. No fields are observed and no bindable
 * variable is accepted.
 */
package com.sydaren.mobile.impl;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.SydaRenMobile.R;
import com.sydaren.mobile.ui.binding.ComposeTextButtonViewWrapper;
import com.sydaren.mobile.ui.flowlogin.selectdevice.SelectDeviceViewModel;

/**
 * Binding of the select-device step. The fragment fills the list and the two compose slots; the
 * binding sets up the security-code action, which runs the listener's onSecurityCodeSelected.
 */
public class FragmentSelectDeviceBinding extends AbstractSelectDeviceBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids take indexes 1 to 8 after the root frame at index 0, so mapBindings is given 9.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.title_view, 2);
        sViewsWithIds.put(R.id.header_compose, 3);
        sViewsWithIds.put(R.id.action_button, 4);
        sViewsWithIds.put(R.id.footer_compose, 5);
        sViewsWithIds.put(R.id.content_layout, 6);
        sViewsWithIds.put(R.id.secondary_layout, 7);
        sViewsWithIds.put(R.id.tertiary_layout, 8);
    }

    @NonNull
    public final FrameLayout rootLayout;
    /** 0x1: the action needs (re)binding. */
    public long dirtyFlags = -1L;

    public FragmentSelectDeviceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentSelectDeviceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 0 means nothing is observed, matching onFieldChange, which always
        // returns false.
        super(bindingComponent, root, 0, (RecyclerView) bindings[1], (TextView) bindings[2],
                (ComposeView) bindings[3], (ComposeTextButtonViewWrapper) bindings[4], (ComposeView) bindings[5],
                (ConstraintLayout) bindings[6], (ConstraintLayout) bindings[7], (ConstraintLayout) bindings[8]);
        this.rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only invalidateAll sets this bit, so the action button is set up again only after an
            // invalidation.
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
        // Returns false for every id; the listener is set only through setListener.
        return false;
    }

    @Override
    public void setListener(@Nullable SelectDeviceViewModel selectDeviceViewModel) {
        // No bit or rebind is needed, because the click lambda reads this field at tap time.
        this.listener = selectDeviceViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Copy-and-clear under the lock, so an invalidation during this pass leads to another
            // pass.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        if ((flags & 0x1L) != 0) {
            // The listener field is read at click time: the fragment assigns it after inflating.
            actionButton.setupTextButton(getRoot().getContext().getString(R.string.select_device_use_security_code),
                    v -> {
                        // A local copy keeps the null check and the call on the same model, even
                        // if setListener runs in between.
                        SelectDeviceViewModel viewModel = listener;
                        if (viewModel != null) {
                            viewModel.onSecurityCodeSelected();
                        }
                    }, true, true, true);
        }
    }
}
