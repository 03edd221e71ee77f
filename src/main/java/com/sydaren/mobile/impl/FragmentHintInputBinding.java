/*
 * Wires the password step's field and two buttons to a LazyDependency held as viewModel. Each text
 * change goes to onPasswordChanged, submit goes to submit, and back goes to onBackClicked. Every
 * listener reads the field when it fires, so setViewModel can come after construction, and events
 * before it are dropped rather than replayed. The handler is only stored and returned.
 */
package com.sydaren.mobile.impl;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.databinding.DataBindingComponent;

import com.SydaRenMobile.R;

/**
 * The binding of the password step (layout fragment_hint_input): the password field, whose text
 * goes to the view model, its submit and back buttons, and the secure keyboard that types into it.
 */
public class FragmentHintInputBinding extends PlainBinding {
    /**
     * Ids take indexes 1 to 3 of the array mapBindings returns; index 0 is the root, hence the
     * size of 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.hint_edittext, 1);
        sViewsWithIds.put(R.id.submit_button, 2);
        sViewsWithIds.put(R.id.back_button, 3);
    }

    public final EditText hintEdittext;

    public final Button submitButton;

    public final ImageButton backButton;

    private LazyDependency viewModel;

    private KeyboardController handler;

    public FragmentHintInputBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentHintInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.hintEdittext = (EditText) bindings[1];
        this.submitButton = (Button) bindings[2];
        this.backButton = (ImageButton) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Text flows one way, from the field to the model. Nothing here writes the model's value
        // back into the field.
        onTextChanged(this.hintEdittext, text -> {
            if (viewModel != null) {
                viewModel.onPasswordChanged(text);
            }
        });
        this.submitButton.setOnClickListener(v -> {
            if (viewModel != null) {
                viewModel.submit();
            }
        });
        this.backButton.setOnClickListener(v -> {
            if (viewModel != null) {
                viewModel.onBackClicked();
            }
        });
        invalidateAll();
    }

    /**
     * Inflates fragment_hint_input into root, attaching it only when attachToRoot is true, and
     * binds it without a DataBindingComponent.
     */
    public static FragmentHintInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return new FragmentHintInputBinding(null, inflater.inflate(R.layout.fragment_hint_input, root, attachToRoot));
    }

    public void setViewModel(LazyDependency viewModel) {
        // A new model takes effect from the next event, because the listeners look the field up
        // each time; no view is refreshed.
        this.viewModel = viewModel;
    }

    public LazyDependency getViewModel() {
        return viewModel;
    }

    public void setHandler(KeyboardController handler) {
        // Only stored for getHandler. No view in this binding is connected to it here.
        this.handler = handler;
    }

    public KeyboardController getHandler() {
        return handler;
    }
}
