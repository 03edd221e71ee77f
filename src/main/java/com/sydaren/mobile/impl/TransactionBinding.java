/*
 * Data binding for a transaction item layout holding two text views and a ConstraintLayout root.
 * setVariable accepts a transaction model (id 9) and a step (id 16), storing each in a field. The
 * setters set no dirty bits and request no rebind, and executeBindings writes no view; it only
 * clears the flags that invalidateAll set.
 */
package com.sydaren.mobile.impl;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sydaren.mobile.R;
import com.sydaren.mobile.ui.fragments.main.transaction.TransactionState;
import com.sydaren.mobile.ui.fragments.main.transaction.TransactionViewModel;

public class TransactionBinding extends ItemHomeIdleBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView2, 1);
        // Slots 1 and 2 are found by view id; slot 0 is the tagged root.
        sViewsWithIds.put(R.id.textView3, 2);
    }
    public final ConstraintLayout mboundView0;
    public long mDirtyFlags = -1L;
    public TransactionBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots cover the root and the two id-mapped text views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public TransactionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root's tag is cleared once it has been taken from the mapped array.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x4 so hasPendingBindings reports true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            setTransactionModel((TransactionViewModel) variable);
        }
        else if (16 == variableId) {
            setTransactionType((TransactionState.Step) variable);
        }
        else {
            variableSet = false;
        }
            // Ids other than 9 and 16 return false so the caller can try other bindings.
            return variableSet;
    }

    public void setTransactionModel(TransactionViewModel transactionModel) {
        // Only the field is stored; no flag is set and no rebind is requested, so views are not
        // refreshed by this call.
        this.transactionModel = transactionModel;
    }
    public void setTransactionType(TransactionState.Step transactionType) {
        this.transactionType = transactionType;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, after which hasPendingBindings returns false.
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


}
