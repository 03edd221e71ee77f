/*
 * Abstract data-binding base for the empty-history cell: the constructor passes the root and field
 * count to ViewDataBinding and keeps the three views it receives, which are the root layout, the
 * text and the left icon.
 */
package com.sydaren.mobile.impl;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Views of the cell telling that nothing was shared yet (item_idk_no_history). */
public abstract class SimpleBindingBase extends ViewDataBinding {
    public final androidx.appcompat.widget.LinearLayoutCompat rootLayout;
    public final android.widget.TextView textValue;
    public final android.widget.ImageView leftIcon;

    /**
     * The presenter, attribute and address start null and have no setter here, so a subclass fills
     * them in when it binds.
     */
    protected AttributeActionHandler presenter;
    protected com.sydaren.mobile.identity.models.cells.IDKCellType.Attribute attribute;
    protected com.sydaren.mobile.identity.models.mapper.AddressUIObject address;

    protected SimpleBindingBase(Object bindingComponent, View root, int localFieldCount,
            androidx.appcompat.widget.LinearLayoutCompat rootLayout,
            android.widget.TextView textValue,
            android.widget.ImageView leftIcon) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.textValue = textValue;
        this.leftIcon = leftIcon;
    }
}
