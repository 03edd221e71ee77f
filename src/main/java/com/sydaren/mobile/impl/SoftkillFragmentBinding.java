/*
 * Binds the hint step's layout: the constructor maps the views, takes out the hint field and
 * forwards each text change to whichever view model is set at that moment. The view model and
 * keyboard controller are plain stored references, and setting them triggers no rebinding.
 */
package com.sydaren.mobile.impl;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;

import com.SydaRenMobile.R;

/**
 * The binding of the hint step (layout softkill_fragment): the hint field, whose text goes to the
 * view model, and the secure keyboard that types into it.
 */
public class SoftkillFragmentBinding extends PlainBinding {
    /**
     * The hint field is at index 1 because index 0 of the mapped array is the root, hence the
     * count of 2 passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.hint_edittext, 1);
    }

    public final EditText hintEdittext;

    private QuestionHintViewModel viewModel;

    private KeyboardController keyboardController;

    public SoftkillFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private SoftkillFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.hintEdittext = (EditText) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // The listener reads the field on each change, so a view model set later still gets later
        // edits, but text typed while it is null is not forwarded.
        onTextChanged(this.hintEdittext, text -> {
            if (viewModel != null) {
                viewModel.onHintChanged(text);
            }
        });
        invalidateAll();
    }

    public static SoftkillFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return new SoftkillFragmentBinding(null, inflater.inflate(R.layout.softkill_fragment, root, attachToRoot));
    }

    public void setViewModel(QuestionHintViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public QuestionHintViewModel getViewModel() {
        return viewModel;
    }

    public void setKeyboardController(KeyboardController keyboardController) {
        this.keyboardController = keyboardController;
    }

    public KeyboardController getKeyboardController() {
        return keyboardController;
    }
}
