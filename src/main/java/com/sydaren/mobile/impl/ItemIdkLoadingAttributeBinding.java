package com.sydaren.mobile.impl;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of item_idk_loading_attribute: An attribute row still loading: a placeholder. */
public class ItemIdkLoadingAttributeBinding extends IdkItemBinding {
    public ItemIdkLoadingAttributeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
