package com.sydaren.mobile.impl;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.sydaren.mobile.identity.models.cells.IDKCellType;

/** Binding of item_idk_filter: A choice of the sharing-history filter: all values of the attribute, or one of them. */
public class ItemIdkFilterBinding extends IdkTextItemBinding {
    public ItemIdkFilterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    protected void bindContent(IDKCellType cell, Object content) {
        FilterHistoryObject filter = content instanceof FilterHistoryObject ? (FilterHistoryObject) content : null;
        textView.setText(filter instanceof FilterHistoryObject.Item ? ((FilterHistoryObject.Item) filter).getTitle()
                : textView.getResources().getString(com.sydaren.mobile.R.string.share_filter_all));
        textView.setSelected(filter != null && filter.getSelected());
    }
}
