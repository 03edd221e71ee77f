package com.sydaren.mobile.impl;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.sydaren.mobile.identity.models.cells.IDKCellType;

/**
 * Base of the identity list cells that bind the same three variables: the handler (4), the cell
 * (7) and what it shows (20). A tap on the root goes to the handler with the cell; subclasses
 * show the cell and its content in {@link #bindContent}.
 */
public class IdkItemBinding extends ViewDataBinding implements ClickHandler.ClickCallback {
    protected AttributeActionHandler handler;
    protected IDKCellType cell;
    protected Object content;
    private final View.OnClickListener clickListener = new ClickHandler(this, 1);
    private boolean dirty = true;

    protected IdkItemBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /** Shows [cell] and [content], either of which may be null; a static cell shows nothing. */
    protected void bindContent(IDKCellType cell, Object content) {
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (4 == variableId) {
            handler = (AttributeActionHandler) variable;
        } else if (7 == variableId) {
            cell = (IDKCellType) variable;
        } else if (20 == variableId) {
            content = variable;
        } else {
            return false;
        }
        notifyPropertyChanged(variableId);
        invalidateAll();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        getRoot().setOnClickListener(cell != null ? clickListener : null);
        bindContent(cell, content);
    }

    @Override
    public final void onClick(int sourceId, View view) {
        AttributeActionHandler handler = this.handler;
        if (handler != null && cell != null) {
            handler.onCellClicked(cell, getRoot());
        }
    }
}
