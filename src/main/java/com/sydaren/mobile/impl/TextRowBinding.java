package com.sydaren.mobile.impl;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Views of a title cell (item_idk_category_title). */
public abstract class TextRowBinding extends ViewDataBinding {
    public final android.widget.TextView textView;
    public final android.view.View divider;

    protected LocalizedTitle mItem;

    protected TextRowBinding(Object bindingComponent, View root, int localFieldCount,
            android.widget.TextView textView,
            android.view.View divider) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
        this.divider = divider;
    }
}
