/*
 * Data binding for a cell layout made of a frame container and a primary button, where a tap on
 * either one reports the cell type and the container to an AttributeActionHandler. setModel and
 * setCellType store into fields inherited from CellBindingBase3 and set dirty bits.
 * executeBindings attaches the click listeners and the button label only when a full rebind is
 * pending. The click callbacks read the handler and the cell type at the moment of the click, so
 * values set after binding still reach them.
 */
package com.sydaren.mobile.impl;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.sydaren.mobile.identity.models.cells.IDKCellType;
import com.sydaren.mobile.ui.binding.ComposeButtonViewWrapper;

public class CellButtonBinding2 extends CellBindingBase3 implements ClickHandler.ClickCallback {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final ComposeButtonViewWrapper button;
    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback1;
    /**
     * Dirty bits are 1 for the model, 2 for the cell type and 4 for a full rebind. The field
     * starts at -1, so every bit reads as pending until the constructor's invalidateAll sets it to
     * exactly 4.
     */
    public long mDirtyFlags = -1L;

    public CellButtonBinding2(DataBindingComponent component, View view) {
        // Asks for two mapped views from the root: index 0 becomes the container and index 1 the
        // button.
        this(component, view, ViewDataBinding.mapBindings(component, view, 2, sIncludes, sViewsWithIds));
    }

    public CellButtonBinding2(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (FrameLayout)bindings[0]);
        this.container.setTag((Object)null);
        this.button = (ComposeButtonViewWrapper)bindings[1];
        this.button.setTag((Object)null);
        this.setRootTag(view);
        // Each ClickHandler is built with a source id that onClick switches on: 2 for the button
        // and 1 for the container.
        this.mCallback2 = new ClickHandler(this, 2);
        this.mCallback1 = new ClickHandler(this, 1);
        // Runs last so the first executeBindings sees bit 4 and wires the listeners and the label.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Variable id 4 is the model and id 7 is the cell type. Any other id returns false and stores
     * nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (4 == variableId) {
            this.setModel((AttributeActionHandler)variable);
        } else {
            if (7 != variableId) {
                return false;
            }

            this.setCellType((IDKCellType)variable);
        }

        return true;
    }

    /**
     * Both source ids do the same thing. If a handler is set, it receives the current cell type,
     * which may be null, and the container. If no handler is set, the click is dropped.
     */
    @Override
    public final void onClick(int sourceId, View view) {
        if (sourceId != 1) {
            if (sourceId == 2) {
                AttributeActionHandler handler = this.cellBinding;
                IDKCellType type = this.cellType;
                if (handler != null) {
                    handler.onCellClicked(type, this.container);
                }
            }
        } else {
            AttributeActionHandler handler = this.cellBinding;
            IDKCellType type = this.cellType;
            if (handler != null) {
                handler.onCellClicked(type, this.container);
            }
        }

    }

    /**
     * Bit 1 on its own changes nothing in executeBindings, because the handler is only read when a
     * click arrives.
     */
    public void setModel(AttributeActionHandler model) {
        this.cellBinding = model;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void setCellType(IDKCellType cellType) {
        this.cellType = cellType;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Copies and clears the flags under the lock, so a bit set by a concurrent setter stays for
     * the next pass instead of being lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        if ((dirtyFlags & 4L) != 0L) {
            this.container.setOnClickListener(this.mCallback1);
            ComposeButtonViewWrapper wrapper = this.button;
            // The label is read from resources at bind time, so it is applied again only when bit
            // 4 is set again.
            ButtonBindings.bindPrimaryButton(wrapper, true, wrapper.getResources().getString(com.sydaren.mobile.AppResources.Strings.cellButtonLabel), this.mCallback2, null, false, null);
        }

    }
}
