package com.sydaren.mobile.impl;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Views of a text attribute cell (item_idk_text). */
public abstract class TextCellBindingBase extends ViewDataBinding {
    public final androidx.cardview.widget.CardView cardView;
    public final android.widget.FrameLayout frameLayout;
    public final android.widget.TextView titleView;
    public final android.widget.TextView valueView;
    public final android.widget.TextView hintView;
    public final android.widget.ImageView iconView;
    public final android.widget.ImageView badgeView;

    protected AttributeActionHandler actionHandler;
    protected com.sydaren.mobile.identity.models.cells.IDKCellType.Attribute attribute;
    protected com.sydaren.mobile.identity.models.mapper.TextAttributeUIObject textAttribute;

    protected TextCellBindingBase(Object bindingComponent, View root, int localFieldCount,
            androidx.cardview.widget.CardView cardView,
            android.widget.FrameLayout frameLayout,
            android.widget.TextView titleView,
            android.widget.TextView valueView,
            android.widget.TextView hintView,
            android.widget.ImageView iconView,
            android.widget.ImageView badgeView) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.frameLayout = frameLayout;
        this.titleView = titleView;
        this.valueView = valueView;
        this.hintView = hintView;
        this.iconView = iconView;
        this.badgeView = badgeView;
    }
}
