/*
 * Wires three text fields and a button of the authentication layout to a Model and an
 * AuthenticationHandler: each edit is copied into the model's matching ObservableField and then
 * reported to the handler, and a click on the button asks the handler to continue. Both targets
 * are read at event time, so they can be set or replaced after the listeners are installed.
 */
package com.sydaren.mobile.impl;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

import com.SydaRenMobile.R;
import com.sydaren.mobile.ui.onlineActivation.fragments.authentication.Model;

/**
 * The binding of the legacy authentication step (layout fragment_authentication): the user id,
 * password and code fields write into the model and recheck the form; continue sends it.
 */
public class FragmentAuthenticationBinding extends PlainBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.error_text, 1);
        sViewsWithIds.put(R.id.user_id_input, 2);
        sViewsWithIds.put(R.id.password_input, 3);
        sViewsWithIds.put(R.id.otp_input, 4);
        sViewsWithIds.put(R.id.continue_button, 5);
    }

    public final TextView errorText;

    public final EditText userIdInput;

    public final EditText passwordInput;

    public final EditText otpInput;

    private Model viewModel;

    private AuthenticationHandler handler;

    public FragmentAuthenticationBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root, then the error text, three inputs and the continue button in slots
        // 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private FragmentAuthenticationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.errorText = (TextView) bindings[1];
        this.userIdInput = (EditText) bindings[2];
        this.passwordInput = (EditText) bindings[3];
        this.otpInput = (EditText) bindings[4];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // The lambdas read viewModel when the text changes rather than now, since it is still null
        // during construction.
        onTextChanged(this.userIdInput, text -> onFieldChanged(viewModel == null ? null : viewModel.getUserIdField(), text));
        onTextChanged(this.passwordInput, text -> onFieldChanged(viewModel == null ? null : viewModel.getPasswordField(), text));
        onTextChanged(this.otpInput, text -> onFieldChanged(viewModel == null ? null : viewModel.getOtpField(), text));
        ((Button) bindings[5]).setOnClickListener(v -> {
            if (handler != null) {
                handler.onContinue();
            }
        });
        invalidateAll();
    }

    /**
     * A null field (no model yet) skips the write, but the handler is still told, so the form is
     * rechecked on each edit.
     */
    private void onFieldChanged(ObservableField<String> field, String text) {
        if (field != null) {
            field.set(text);
        }
        if (handler != null) {
            handler.onFieldChanged();
        }
    }

    public void setViewModel(Model viewModel) {
        this.viewModel = viewModel;
        // Only the user id is copied from the model into its input; the password and code inputs
        // keep whatever text they hold.
        userIdInput.setText(viewModel == null ? null : viewModel.getUserIdField().get());
    }

    public Model getViewModel() {
        return viewModel;
    }

    public void setHandler(AuthenticationHandler handler) {
        this.handler = handler;
    }

    public AuthenticationHandler getHandler() {
        return handler;
    }
}
