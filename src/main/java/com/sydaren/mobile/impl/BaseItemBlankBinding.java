package com.sydaren.mobile.impl;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Base binding of item_blank: an empty row with no views or variables of its own. */
public abstract class BaseItemBlankBinding extends ViewDataBinding {
    protected BaseItemBlankBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
