/*
 * Connects the legacy VTS step to its Model and ValidationHandler. Typing writes the code into the
 * model's otpInput and then tells the handler, and continue calls the handler; both listeners read
 * the fields when an event fires. setModel requests a rebind. executeBindings then registers three
 * of the model's observables under ids 0 to 2 and copies the image, the error text and the enabled
 * state into the views.
 */
package com.sydaren.mobile.impl;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.SydaRenMobile.R;
import com.sydaren.mobile.ui.onlineActivation.fragments.vtssecondtransaction.Model;

/**
 * The binding of the legacy VTS step (layout fragment_vts_transaction): the transaction's image,
 * the code field that writes into the model and rechecks it, the model's error and continue, which
 * is enabled while the code is valid. Fields 0 to 2 observe the image, the error and the validity.
 */
public class FragmentVtsTransactionBinding extends PlainBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.transaction_image, 1);
        sViewsWithIds.put(R.id.text_input, 2);
        sViewsWithIds.put(R.id.error_text, 3);
        sViewsWithIds.put(R.id.continue_button, 4);
    }

    public final ImageView transactionImage;

    public final EditText textInput;

    public final TextView errorText;

    public final Button continueButton;

    private Model model;

    private ValidationHandler handler;

    public FragmentVtsTransactionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FragmentVtsTransactionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of field ids registered in executeBindings.
        super(bindingComponent, root, 3);
        this.transactionImage = (ImageView) bindings[1];
        this.textInput = (EditText) bindings[2];
        this.errorText = (TextView) bindings[3];
        this.continueButton = (Button) bindings[4];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        onTextChanged(this.textInput, text -> {
            // The model is written first, so the handler's onCodeChanged already sees the new
            // code.
            if (model != null) {
                model.getOtpInput().set(text);
            }
            if (handler != null) {
                handler.onCodeChanged();
            }
        });
        // Does nothing while no handler is set.
        this.continueButton.setOnClickListener(v -> {
            if (handler != null) {
                handler.onContinue();
            }
        });
        invalidateAll();
    }

    public void setModel(Model model) {
        this.model = model;
        // Requests a rebind so the new model's values reach the views.
        invalidateAll();
    }

    public Model getModel() {
        return model;
    }

    public void setHandler(ValidationHandler handler) {
        this.handler = handler;
    }

    public ValidationHandler getHandler() {
        return handler;
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        // With no model, the views keep their last values; nothing is cleared or unregistered.
        if (model == null) {
            return;
        }
        // Registering under a fixed id replaces the observer of the previous model's observable
        // under that id.
        updateRegistration(0, model.getTransactionImage());
        updateRegistration(1, model.getErrorMessage());
        updateRegistration(2, model.getOtpValid());
        transactionImage.setImageDrawable(model.getTransactionImage().get());
        errorText.setText(model.getErrorMessage().get());
        // The enabled state follows otpValid as read in this binding pass.
        continueButton.setEnabled(model.getOtpValid().get());
    }
}
