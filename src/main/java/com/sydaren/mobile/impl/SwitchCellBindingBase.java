package com.sydaren.mobile.impl;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Views of a requested attribute's header with its switch (item_idk_sharing_title). */
public abstract class SwitchCellBindingBase extends ViewDataBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout cellRoot;
    public final android.widget.TextView titleText;
    public final androidx.appcompat.widget.SwitchCompat toggleSwitch;

    protected AttributeActionHandler presenter;
    protected com.sydaren.mobile.identity.models.cells.IDKCellType.SharingTitle cellType;
    protected SharingTitleObject item;

    protected SwitchCellBindingBase(Object bindingComponent, View root, int localFieldCount,
            androidx.constraintlayout.widget.ConstraintLayout cellRoot,
            android.widget.TextView titleText,
            androidx.appcompat.widget.SwitchCompat toggleSwitch) {
        super(bindingComponent, root, localFieldCount);
        this.cellRoot = cellRoot;
        this.titleText = titleText;
        this.toggleSwitch = toggleSwitch;
    }
}
