package com.sydaren.mobile.impl;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of fragment_idk_history_list: The list of the whole sharing history. */
public class FragmentIdkHistoryListBinding extends IdkItemBinding {
    public FragmentIdkHistoryListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
