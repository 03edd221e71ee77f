/*
 * Finds the host screen's app bar, toolbar, scroll view, two cards, icon, title and action button
 * by id and passes them to FragmentDeviceReplacementBinding2, which exposes them. Nothing is bound
 * from the view model, so the rebind does nothing and no dirty flags are kept; the view model is
 * only stored and announced to property listeners.
 */
package com.sydaren.mobile.impl;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.SydaRenMobile.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.sydaren.mobile.BR;

/**
 * Binding of the host screen (fragment_device_replacement2): the app bar, the details card and the
 * buttons card. Its view model holds no values to show, so nothing is bound from it.
 */
public class FragmentDeviceReplacementBinding2Impl extends FragmentDeviceReplacementBinding2 {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.topbar_app_bar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.main_scroll_view, 3);
        sViewsWithIds.put(R.id.details_card, 4);
        sViewsWithIds.put(R.id.icon_view, 5);
        sViewsWithIds.put(R.id.title_text, 6);
        sViewsWithIds.put(R.id.buttons_card, 7);
        sViewsWithIds.put(R.id.action_button, 8);
    }

    public FragmentDeviceReplacementBinding2Impl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root and the eight id-mapped views in slots 1 to 8, in the order of the
        // table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentDeviceReplacementBinding2Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the views in its own parameter order, not slot order: the buttons
        // card (slot 7) comes first and the app bar (slot 1) last.
        super(bindingComponent, root, 0, (CardView) bindings[7], (CardView) bindings[4], (MaterialButton) bindings[8],
                (ImageView) bindings[5], (MaterialToolbar) bindings[2], (ScrollView) bindings[3], (TextView) bindings[6],
                (AppBarLayout) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts only the view model id, so a layout variable set generically reaches
        // setViewModel; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((StateViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable StateViewModel viewModel) {
        this.viewModel = viewModel;
        // Property listeners are told, but no rebind is requested since no view reads the view
        // model.
        notifyPropertyChanged(BR.viewModel);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
