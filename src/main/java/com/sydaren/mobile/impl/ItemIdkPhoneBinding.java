/*
 * Binds a phone attribute row: its text is the number held by the row's content.
 */
package com.sydaren.mobile.impl;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.sydaren.mobile.identity.models.cells.IDKCellType;

/** Binding of item_idk_phone: A phone number attribute. */
public class ItemIdkPhoneBinding extends IdkTextItemBinding {
    public ItemIdkPhoneBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    protected void bindContent(IDKCellType cell, Object content) {
        // Unlike the selection and no-preview rows, the value comes from content, not the cell;
        // content that is not a PhoneUIObject clears the text.
        textView.setText(content instanceof com.sydaren.mobile.identity.models.mapper.PhoneUIObject ? ((com.sydaren.mobile.identity.models.mapper.PhoneUIObject) content).getPhone() : null);
    }
}
