/*
 * Binds one select-device row: the title shows the label of authTypeParams, and a tap on the card
 * reports those params to the view model. Setters set dirty bits and request a rebind, and
 * executeBindings takes and clears the bits under the lock, then updates only what they name. The
 * constructor finds five views with mapBindings, clears their tags and calls invalidateAll, so the
 * first pass sets both label and listener.
 */
package com.sydaren.mobile.impl;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sydaren.mobile.shared.model.LoginAuthTypeParams;
import com.sydaren.mobile.ui.flowlogin.selectdevice.SelectDeviceViewModel;

/**
 * One row of the select-device list (select_device_item): the label of its authentication method;
 * a tap on the card selects that method. Dirty bits: 0x1 viewModel, 0x2 authTypeParams, 0x4 full rebind.
 */
public class SelectDeviceItemBinding extends SelectDeviceBinding implements ClickHandler.ClickCallback {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final View.OnClickListener rowClickListener;
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x4.
     */
    public long mDirtyFlags = -1L;

    public SelectDeviceItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings finds 5 views under root; their array indices decide which constructor
        // argument each becomes.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public SelectDeviceItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[2], (CardView) bindings[0], (ConstraintLayout) bindings[1],
                (ImageView) bindings[4], (TextView) bindings[3]);
        this.cardView.setTag(null);
        this.rootLayout.setTag(null);
        this.iconView.setTag(null);
        this.titleView.setTag(null);
        this.arrowView.setTag(null);
        setRootTag(root);
        // A ClickHandler gets this binding as its callback with source id 1; onClick ignores the
        // id.
        this.rowClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, because bit 0x4 already makes executeBindings run both
            // of its steps.
            mDirtyFlags = 0x4L;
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
        // Id 9 routes to setViewModel, which notifies with the same id; any other id returns
        // false.
        if (9 == variableId) {
            setViewModel((SelectDeviceViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(SelectDeviceViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setAuthTypeParams(LoginAuthTypeParams authTypeParams) {
        this.authTypeParams = authTypeParams;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so no field change ever needs a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the bits under the lock keeps bits that a setter sets during this
        // pass for the next rebind.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginAuthTypeParams params = this.authTypeParams;
        // Mask 0x6 means a new authTypeParams or a full rebind. Example: after setAuthTypeParams
        // alone the bits are 0x2, so the label is set and the listener is left as it was. Null
        // params leave the title unchanged.
        if ((dirtyFlags & 0x6L) != 0 && params != null) {
            AuthTypeLabelsKt.setAuthTypeLabel(this.titleView, params);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Only on a full rebind, because the listener object is fixed in the constructor and
            // never replaced.
            this.cardView.setOnClickListener(this.rowClickListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        SelectDeviceViewModel model = this.viewModel;
        LoginAuthTypeParams params = this.authTypeParams;
        // Both fields are read at tap time; a tap before both are set does nothing.
        if (model != null && params != null) {
            model.onDeviceSelected(params);
        }
    }
}
