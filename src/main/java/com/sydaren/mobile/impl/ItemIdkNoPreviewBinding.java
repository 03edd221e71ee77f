/*
 * Binds an attribute row whose value cannot be previewed: its text is the property name from the
 * identity data of the attribute's node.
 */
package com.sydaren.mobile.impl;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.sydaren.mobile.identity.models.cells.IDKCellType;

/** Binding of item_idk_no_preview: An attribute whose value cannot be shown: its property's name. */
public class ItemIdkNoPreviewBinding extends IdkTextItemBinding {
    public ItemIdkNoPreviewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    protected void bindContent(IDKCellType cell, Object content) {
        com.sydaren.mobile.identity.models.cells.AttributeUIObject ui = cell instanceof IDKCellType.Attribute ? ((IDKCellType.Attribute) cell).getUiObject() : null;
        // The text becomes null when the cell is not an Attribute, or its UI object or node is
        // null; content is not read.
        textView.setText(ui != null && ui.getNode() != null ? ui.getNode().getIdentityData().getPropertyName() : null);
    }
}
