/*
 * Keeps the one container view of the load-more cell, set once by the constructor. It also holds
 * two variables, the action handler and the cell, which this class never assigns.
 */
package com.sydaren.mobile.impl;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Views of the load-more cell (item_idk_load_more). */
public abstract class CellBindingBase3 extends ViewDataBinding {
    public final android.widget.FrameLayout container;

    protected AttributeActionHandler cellBinding;
    protected com.sydaren.mobile.identity.models.cells.IDKCellType cellType;

    protected CellBindingBase3(Object bindingComponent, View root, int localFieldCount,
            android.widget.FrameLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }
}
