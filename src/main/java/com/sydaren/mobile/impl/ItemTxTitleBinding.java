package com.sydaren.mobile.impl;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sydaren.mobile.transaction.model.TransactionText;

/**
 * The title row of a transaction's detail list (item_tx_title, TransactionAdapter.ListItem.Title):
 * the decoded title with its alignment, bold/italic style, and reversed when it is inverse.
 */
public class ItemTxTitleBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final TextView titleText;
    @Nullable
    private TransactionAdapter.ListItem.Title item;
    /** 0x1: the item changed. */
    public long dirtyFlags = -1L;

    public ItemTxTitleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemTxTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.titleText = (TextView) bindings[0];
        titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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

    /** 7 is the row's item (TransactionAdapter.ItemViewHolder); the click listener (10) is not used here. */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == 7) {
            item = (TransactionAdapter.ListItem.Title) variable;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            requestRebind();
            return true;
        }
        return variableId == 10;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        if ((flags & 0x1L) == 0) {
            return;
        }
        TransactionText title = item != null ? item.getDecodedTitle() : null;
        if (title == null || title.getText() == null) {
            titleText.setText(null);
            return;
        }
        String text = title.getText();
        titleText.setText(title.isInverse() ? new StringBuilder(text).reverse().toString() : text);
        int style = (title.isBold() ? Typeface.BOLD : 0) | (title.isItalic() ? Typeface.ITALIC : 0);
        titleText.setTypeface(Typeface.defaultFromStyle(style));
        titleText.setGravity(title.getTextAlignement());
    }
}
