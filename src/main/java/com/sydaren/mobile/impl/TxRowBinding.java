package com.sydaren.mobile.impl;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the rows of a transaction's detail list (TransactionAdapter): the holder sets variable 7,
 * the row's item, and 10, the list's click listener, on every bind; the row rebinds when its item
 * changes.
 */
public abstract class TxRowBinding<T> extends ViewDataBinding {
    @Nullable
    protected T item;
    @Nullable
    protected TransactionAdapter.ItemClickListener clickListener;
    /** 0x1: the item changed. */
    private long dirtyFlags = -1L;
    private final Class<T> itemType;

    protected TxRowBinding(Object bindingComponent, View root, Class<T> itemType) {
        super(bindingComponent, root, 0);
        this.itemType = itemType;
    }

    /** Shows [item] (null clears the row). */
    protected abstract void bindItem(@Nullable T item);

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == 7) {
            item = itemType.cast(variable);
            invalidateAll();
            return true;
        }
        if (variableId == 10) {
            clickListener = (TransactionAdapter.ItemClickListener) variable;
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        if ((flags & 0x1L) != 0) {
            bindItem(item);
        }
    }
}
