package com.sydaren.mobile.impl;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of item_idk_history_last_share: The title of the last shares of the wallet. */
public class ItemIdkHistoryLastShareBinding extends IdkItemBinding {
    public ItemIdkHistoryLastShareBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
