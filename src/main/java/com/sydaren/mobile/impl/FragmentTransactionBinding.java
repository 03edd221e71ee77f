/*
 * Shows a transaction's title and date from a TransactionViewModel and exposes the toolbar and
 * buttons for the screen to wire up. setModel stores the model, notifies the model property and
 * asks for a rebind. executeBindings then registers the model's two LiveData and copies their
 * current values into the title and date texts. With no model, both texts are cleared.
 */
package com.sydaren.mobile.impl;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.SydaRenMobile.R;
import com.sydaren.mobile.BR;
import com.sydaren.mobile.ui.customViews.DelayedButton;
import com.sydaren.mobile.ui.transaction.TransactionViewModel;
import com.sydaren.mobile.vasco.model.Transaction;

/**
 * The binding of the legacy transaction screen (layout fragment_transaction_legacy): its toolbar,
 * the transaction's title and date as its view model holds them, and the approve and reject
 * buttons. Fields 0 and 1 observe the model's transaction and date.
 */
public class FragmentTransactionBinding extends PlainBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar_layout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.title_text, 3);
        sViewsWithIds.put(R.id.date_text, 4);
        sViewsWithIds.put(R.id.approve_button, 5);
        sViewsWithIds.put(R.id.reject_button, 6);
    }

    public final View toolbarLayout;
    public final Toolbar toolbar;
    public final TextView titleText;
    public final TextView dateText;
    public final DelayedButton approveButton;
    public final Button rejectButton;

    private TransactionViewModel model;

    public FragmentTransactionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private FragmentTransactionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 matches the two field ids, 0 and 1, that executeBindings registers.
        super(bindingComponent, root, 2);
        this.toolbarLayout = (View) bindings[1];
        this.toolbar = (Toolbar) bindings[2];
        this.titleText = (TextView) bindings[3];
        this.dateText = (TextView) bindings[4];
        this.approveButton = (DelayedButton) bindings[5];
        this.rejectButton = (Button) bindings[6];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public TransactionViewModel getModel() {
        return model;
    }

    public void setModel(TransactionViewModel model) {
        this.model = model;
        notifyPropertyChanged(BR.model);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id is refused with false, and a value of the wrong type for BR.model fails the
        // cast below.
        if (variableId != BR.model) {
            return false;
        }
        setModel((TransactionViewModel) variable);
        return true;
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        Transaction transaction = null;
        String date = null;
        // Without a model, no registration is updated and both texts are set to null below.
        if (model != null) {
            // Registering again under the same id moves the observer to the new model's LiveData
            // when the model is replaced.
            updateLiveDataRegistration(0, model.getTransactionData());
            updateLiveDataRegistration(1, model.getDateText());
            // getValue reads the current value, which is null while the LiveData holds none.
            transaction = model.getTransactionData().getValue();
            date = model.getDateText().getValue();
        }
        // Falls back to null when the transaction or its title is missing; for example, a
        // transaction with no title clears the title text.
        titleText.setText(transaction != null && transaction.getTitle() != null ? transaction.getTitle().getText() : null);
        dateText.setText(date);
    }
}
