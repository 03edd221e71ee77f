/*
 * Abstract data-binding base for a sharing-history row: the constructor passes the root and field
 * count to ViewDataBinding and keeps the layout and separator views it receives.
 */
package com.sydaren.mobile.impl;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Views of a sharing of the history (item_idk_share_entry). */
public abstract class ShareHistoryRowBinding extends ViewDataBinding {
    public final android.widget.LinearLayout cellLayout;
    public final android.view.View separator;

    /**
     * The presenter, cell and item start null, and no setter is declared here, so a subclass
     * assigns them.
     */
    protected AttributeActionHandler mPresenter;
    protected com.sydaren.mobile.identity.models.cells.IDKCellType.ShareHistory mCellType;
    protected ShareHistoryObject mItem;

    protected ShareHistoryRowBinding(Object bindingComponent, View root, int localFieldCount,
            android.widget.LinearLayout cellLayout,
            android.view.View separator) {
        super(bindingComponent, root, localFieldCount);
        this.cellLayout = cellLayout;
        this.separator = separator;
    }
}
