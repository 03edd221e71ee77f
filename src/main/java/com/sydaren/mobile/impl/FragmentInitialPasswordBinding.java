/*
 * Connects the initial password layout to an InitialPasswordModel. Typed text is written into the
 * model's password, continue calls onContinue and cancel calls onCancel. Every listener looks up
 * model when it fires, so events before setModel are dropped. The PasswordRuler is only held for
 * getPasswordRuler.
 */
package com.sydaren.mobile.impl;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;

import com.SydaRenMobile.R;

/**
 * The binding of the legacy initial password step (layout fragment_initial_password): the typed
 * password goes to the model, which continue and cancel end.
 */
public class FragmentInitialPasswordBinding extends PlainBinding {
    /**
     * Ids take indexes 1 to 3 of the mapped array, after the root at index 0, which is why the
     * size passed is 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.password_input, 1);
        sViewsWithIds.put(R.id.continue_button, 2);
        sViewsWithIds.put(R.id.cancel_button, 3);
    }

    public final EditText passwordInput;

    private InitialPasswordModel model;

    private PasswordRuler passwordRuler;

    public FragmentInitialPasswordBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentInitialPasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.passwordInput = (EditText) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Only the field-to-model direction is wired. A change made directly to the model's
        // password does not reach the field.
        onTextChanged(this.passwordInput, text -> {
            if (model != null) {
                model.getPassword().set(text);
            }
        });
        ((Button) bindings[2]).setOnClickListener(v -> {
            if (model != null) {
                model.onContinue();
            }
        });
        ((Button) bindings[3]).setOnClickListener(v -> {
            if (model != null) {
                model.onCancel();
            }
        });
        invalidateAll();
    }

    public void setModel(InitialPasswordModel model) {
        // Takes effect from the next event; the field keeps whatever text it already has.
        this.model = model;
    }

    public InitialPasswordModel getModel() {
        return model;
    }

    public void setPasswordRuler(PasswordRuler passwordRuler) {
        // Only stored; no listener or view here reads it.
        this.passwordRuler = passwordRuler;
    }

    public PasswordRuler getPasswordRuler() {
        return passwordRuler;
    }
}
