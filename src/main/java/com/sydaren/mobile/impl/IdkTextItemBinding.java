package com.sydaren.mobile.impl;

import android.view.View;
import android.widget.TextView;

/** An identity list cell that shows one text (the view tagged binding_1). */
public abstract class IdkTextItemBinding extends IdkItemBinding {
    public final TextView textView;

    protected IdkTextItemBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        this.textView = (TextView) root.findViewWithTag("binding_1");
        this.textView.setTag(null);
    }
}
