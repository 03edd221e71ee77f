/*
 * Binds the attribute-values dialog: it clears the binding tags of the root and the list, tags the
 * root with this binding and schedules a full bind.
 */
package com.sydaren.mobile.impl;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

/** Binding of dialog_identity_property: the list of an attribute's values. */
public class DialogIdentityPropertyBinding extends PlainBinding {
    public final RecyclerView identityPropertyContent;
    private IdentityAttributeViewModel2 mViewModel;

    public DialogIdentityPropertyBinding(DataBindingComponent bindingComponent, View root) {
        // Uses two slots and no id table: slot 0 is read as the root view and slot 1 as the value
        // list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private DialogIdentityPropertyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        ((View) bindings[0]).setTag(null);
        this.identityPropertyContent = (RecyclerView) bindings[1];
        this.identityPropertyContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only stores the view model. It marks nothing dirty and schedules no rebind.
     */
    public void setViewModel(IdentityAttributeViewModel2 viewModel) {
        mViewModel = viewModel;
    }
}
