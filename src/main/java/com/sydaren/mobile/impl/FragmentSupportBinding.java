/*
 * Binds the support screen's three text views, with no variables and no observed fields. Because
 * both maps are null, mapBindings fills slots 1 to 3 only from the layout's own binding tags. The
 * constructor stores those views and clears their tags. The rebind it then requests runs an empty
 * executeBindings, so the texts keep whatever the screens set.
 */
package com.sydaren.mobile.impl;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the device and support information (fragment_support): the device's details, the
 * help title and the provider's text. It binds no variable; the screens set the texts.
 */
public class FragmentSupportBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;

    public final TextView messageText;
    public final TextView titleText;
    public final TextView tvProviderInfo;

    public FragmentSupportBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public FragmentSupportBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which fits onFieldChange always returning false.
        super(bindingComponent, root, 0);
        this.messageText = (TextView) bindings[1];
        this.titleText = (TextView) bindings[2];
        this.tvProviderInfo = (TextView) bindings[3];
        this.messageText.setTag(null);
        this.titleText.setTag(null);
        this.tvProviderInfo.setTag(null);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only schedules a rebind, and since executeBindings binds nothing, the rebind never
        // changes the texts.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id, so a generic setVariable call on this binding gets false
        // back.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
