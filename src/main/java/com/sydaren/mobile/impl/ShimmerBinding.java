package com.sydaren.mobile.impl;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The loading row of a transaction's detail list (item_tx_loading_attribute): the same shimmer as ShimmerLoadingBinding. */
public class ShimmerBinding extends ShimmerLoadingBinding {
    public ShimmerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
