/*
 * Maps the tutorial sheet's views by id and sends the confirm button's click to the view model.
 * sViewsWithIds gives each id its slot in the array that mapBindings fills, and the private
 * constructor reads slots 1 and 2 from that array.
 */
package com.sydaren.mobile.impl;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.SydaRenMobile.R;

/** The binding of the transaction tutorial sheet: its close button, and its button that ends it through the view model. */
public class LayoutTransactionTutorialBinding extends PlainBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.close_button, 1);
        sViewsWithIds.put(R.id.confirm_button, 2);
    }

    public final View closeButton;

    private TransactionTutorialViewModel viewModel;

    public LayoutTransactionTutorialBinding(DataBindingComponent bindingComponent, View root) {
        // 3 is the array length: slot 0 plus the two slots mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private LayoutTransactionTutorialBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.closeButton = (View) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        ((View) bindings[2]).setOnClickListener(v -> {
            // A click before setViewModel has set a model does nothing.
            if (viewModel != null) viewModel.confirm();
        });
        invalidateAll();
    }

    public void setViewModel(TransactionTutorialViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
