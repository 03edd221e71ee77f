/*
 * Binds a share-history row. Three setters store the presenter, the cell type and the item, each
 * setting its own dirty bit (1, 2 and 4) and requesting a rebind, while invalidateAll sets bit 8
 * for a full pass. executeBindings takes and clears the bits under the object lock. It then
 * refreshes the title, subtitle and separator only when the item bit or the full bit is set, and
 * attaches the click listener only on a full pass. Presenter and cell type drive no view; onClick
 * reads them when a click arrives.
 */
package com.sydaren.mobile.impl;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydaren.mobile.identity.models.cells.IDKCellType;

public class IdkCellItemBinding extends ShareHistoryRowBinding implements ClickHandler.ClickCallback {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts  sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Built once in the constructor; only a full pass attaches it, so later item updates keep the
     * same listener on the layout.
     */
    public final View.OnClickListener mCallback;
    public final TextView subtitle;
    public final TextView title;
    /**
     * Pending work as bits: 1 presenter, 2 cell type, 4 item, 8 full rebind; zero means nothing is
     * pending, and reads and writes happen under synchronized(this).
     */
    public long mDirtyFlags;
    public IdkCellItemBinding(final DataBindingComponent bindingComponent, final View root) {
        // mapBindings fills four slots: 0 the cell layout, 1 title, 2 subtitle, 3 separator; no id
        // table is needed since both static tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public IdkCellItemBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (View) bindings[3]);
        // -1 marks every bit until invalidateAll below narrows it to the full-rebind bit 8.
        mDirtyFlags = -1;
        cellLayout.setTag(null);
        title = (TextView) bindings[1];
        title.setTag(null);
        subtitle = (TextView) bindings[2];
        subtitle.setTag(null);
        separator.setTag(null);
        setRootTag(root);
        // The listener must exist before the first rebind, which attaches it under bit 8. Its id 1
        // comes back as sourceId in onClick.
        mCallback = new ClickHandler(this, 1);
        invalidateAll();
    }

    /* Whether any bindings are still pending */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /* Marks all properties as invalid */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    /* Sets the variable value. Returns true if the variable exists and has been set, false otherwise */
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Ids 4, 7 and 20 select presenter, cell type and item, and any other id returns false; a
        // wrongly typed object for a known id fails in the cast.
        if (4 == variableId) {
            setPresenter((AttributeActionHandler) variable);
            return true;
        } else if (7 == variableId) {
            setCellType((IDKCellType.ShareHistory) variable);
            return true;
        } else if (20 == variableId) {
            setItem((ShareHistoryObject) variable);
            return true;
        }
        return false;
    }

    /* Sets the presenter and requests a rebind */
    public void setPresenter(final AttributeActionHandler presenter) {
        mPresenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    /* Callback for clicks */
    @Override
    public final void onClick(final int sourceId, final View view) {
        // Copying the fields to locals makes the null check and the call see the same presenter;
        // with no presenter the click is ignored, and a null cell type is passed as is.
        final AttributeActionHandler presenter = mPresenter;
        IDKCellType.ShareHistory cellType = mCellType;
        if (presenter != null) {
            presenter.onCellClicked(cellType, cellLayout);
        }
    }

    /* Sets the cell type and requests a rebind */
    public void setCellType(final IDKCellType.ShareHistory cellType) {
        mCellType = cellType;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /* Sets the item and requests a rebind */
    public void setItem(final ShareHistoryObject item) {
        mItem = item;
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        boolean withSeparator = false;
        boolean fullHistory = false;
        String titleText = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final ShareHistoryObject item = mItem;
        // 0xC is item bit 4 plus full bit 8. After setItem alone the flags are 4, and 4 & 0xC = 4,
        // so values are read; after setPresenter alone, 1 & 0xC = 0 and no view changes. A null
        // item leaves a null title and both enabled flags false.
        if ((dirtyFlags & 0xC) != 0) {
            if (item != null) {
                withSeparator = item.getWithSeparator();
                fullHistory = item.isFullHistory();
                titleText = item.getShareSp();
            }
        }
        // With flags 4 from setItem alone, 4 & 8 = 0, so the listener is not attached again.
        if ((dirtyFlags & 0x8) != 0) {
            cellLayout.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0xC) != 0) {
            TextViewBindingAdapter.setText(title, titleText);
            EnabledBindings.setEnabled(title, fullHistory);
            // The subtitle gets the whole item, null included, and bindDetails decides what to
            // show from it.
            ShareHistoryBindings.bindDetails(subtitle, item);
            EnabledBindings.setEnabled(separator, withSeparator);
        }
    }
}
