package com.sydaren.mobile.impl;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of item_idk_loading_title: A property title still loading: a placeholder line. */
public class ItemIdkLoadingTitleBinding extends IdkItemBinding {
    public ItemIdkLoadingTitleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
