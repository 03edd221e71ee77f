/*
 * Keeps the one container view of a button cell, set once by the constructor. It also holds two
 * variables, the action handler and the cell, which this class leaves unassigned.
 */
package com.sydaren.mobile.impl;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Views of a button cell (item_idk_attribute_change_selection). */
public abstract class CellButtonBindingBase extends ViewDataBinding {
    public final android.widget.FrameLayout cellContainer;

    protected AttributeActionHandler mViewModel;
    protected com.sydaren.mobile.identity.models.cells.IDKCellType mCellType;

    protected CellButtonBindingBase(Object bindingComponent, View root, int localFieldCount,
            android.widget.FrameLayout cellContainer) {
        super(bindingComponent, root, localFieldCount);
        this.cellContainer = cellContainer;
    }
}
