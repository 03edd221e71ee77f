/*
 * Binds an attribute-selection row of a sharing: its text is the property name taken from the
 * selection's response.
 */
package com.sydaren.mobile.impl;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.sydaren.mobile.identity.models.cells.IDKCellType;

/** Binding of item_idk_attribute_selection: A property to choose a value of, for a sharing. */
public class ItemIdkAttributeSelectionBinding extends IdkTextItemBinding {
    public ItemIdkAttributeSelectionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    protected void bindContent(IDKCellType cell, Object content) {
        // Any cell that is not an AttributeSelection sets the text to null, so no earlier name
        // stays; content is not read.
        textView.setText(cell instanceof IDKCellType.AttributeSelection ? ((IDKCellType.AttributeSelection) cell).getUiObject().getResponse().getPropertyName() : null);
    }
}
