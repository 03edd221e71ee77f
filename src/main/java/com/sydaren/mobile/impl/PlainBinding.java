package com.sydaren.mobile.impl;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.core.util.Consumer;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A binding with no binding expressions: its views are set once from the layout, and its
 * variables, where it has any, are plain fields that its listeners read. One that observes values
 * (LiveData) rebinds when they change.
 */
public abstract class PlainBinding extends ViewDataBinding {
    private long mDirtyFlags = -1L;

    protected PlainBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, 0);
    }

    /** A binding that observes [localFieldCount] values: a change of one rebinds it all. */
    protected PlainBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /** Hands each edit of [field] to [action], as a two-way text binding would. */
    protected static void onTextChanged(EditText field, Consumer<String> action) {
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                action.accept(s.toString());
            }
        });
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /** A change of an observed value rebinds the whole binding. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        invalidateAll();
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
