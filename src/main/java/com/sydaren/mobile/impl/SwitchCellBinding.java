/*
 * Binds a titled toggle cell. The item decides the title, the switch state, whether the switch
 * shows and is enabled, and whether the row accepts clicks. The presenter, cell type and item are
 * supplied through setVariable or their setters; each setter sets a dirty bit and requests a
 * rebind. executeBindings refreshes views only when the item bit or the full-rebind bit is set.
 * When enabled, a click passes the cell type and root view to the presenter.
 */
package com.sydaren.mobile.impl;

import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sydaren.mobile.identity.models.cells.IDKCellType;

public class SwitchCellBinding extends SwitchCellBindingBase implements ClickHandler.ClickCallback {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * All three views are found through tags, so no id map is needed.
     */
    public static final SparseIntArray sViewsWithIds = null;

    public SwitchCellBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots, one for each tagged view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public SwitchCellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[1]
                , (SwitchCompat) bindings[2]
        );
        // Clears the locating tags from each view.
        this.cellRoot.setTag(null);
        this.titleText.setTag(null);
        this.toggleSwitch.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new ClickHandler(this, 1);
        // invalidate all
        invalidateAll();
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
            // Replaces any pending bits with 0x8, which executeBindings() treats as "rebind everything".
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so the views follow only the setters and invalidateAll.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The same ids 4, 7 and 20 route to presenter, cell type and item; an unknown id returns
        // false.
        if (4 == variableId) {
            setPresenter((AttributeActionHandler) variable);
        } else if (7 == variableId) {
            setCellType((IDKCellType.SharingTitle) variable);
        } else if (20 == variableId) {
            setItem((SharingTitleObject) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(AttributeActionHandler Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            // The presenter and cell type (bit 0x2) are read only at click time, so their bits
            // update no views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void setCellType(IDKCellType.SharingTitle CellType) {
        this.cellType = CellType;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void setItem(SharingTitleObject Item) {
        this.item = Item;
        synchronized (this) {
            // Bit 0x4 falls inside the 0xc mask, which drives every view update below.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the bits in one locked step keeps a concurrent setter's rebind
            // request from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SharingTitleObject item = this.item;
        boolean checked = false;
        String title = null;
        boolean visible = false;
        boolean enabled = false;
        if ((dirtyFlags & 0xcL) != 0) {
            // A null item leaves every flag false and the title null. The row then loses its
            // listener, the switch is unchecked, and both flags are passed as false.
            if (item != null) {
                checked = item.isSelected();
                visible = item.isSelectable();
                title = item.getTitle();
                enabled = item.isSelectable();
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The listener and clickability are both tied to isSelectable, so a non-selectable row
            // ignores taps.
            this.cellRoot.setOnClickListener(enabled ? mCallback : null);
            this.cellRoot.setClickable(enabled);
            TextViewBindingAdapter.setText(this.titleText, title);
            // The title's selected state mirrors the switch's checked state.
            this.titleText.setSelected(checked);
            this.toggleSwitch.setChecked(checked);
            EnabledBindings.setVisibleOrGone(this.toggleSwitch, visible);
            EnabledBindings.setEnabled(this.toggleSwitch, enabled);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.DONUT) {
                // Gives the switch the title as its accessibility description.
                this.toggleSwitch.setContentDescription(title);
            }
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        AttributeActionHandler presenter = this.presenter;
        IDKCellType.SharingTitle cellType = this.cellType;
        if (presenter != null) {
            // A null presenter drops the click; the cell type is passed as is, even if null.
            presenter.onCellClicked(cellType, cellRoot);
        }
    }

    public final View.OnClickListener mCallback;

    /**
     * Reset to 0x8 by invalidateAll in the constructor, so the first bind is full.
     */
    public long mDirtyFlags = -1;

}
