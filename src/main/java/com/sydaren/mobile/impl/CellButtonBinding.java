/*
 * Data binding for a cell that shows a single primary button. The view model and cell type arrive
 * as binding variables, and a button click is routed through a click handler back to onClick,
 * which passes the cell type and container to the view model. Dirty bits record pending work, and
 * only the invalidate-all bit makes executeBindings configure the button.
 */
package com.sydaren.mobile.impl;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.sydaren.mobile.R;
import com.sydaren.mobile.identity.models.cells.IDKCellType;
import com.sydaren.mobile.ui.binding.ComposeButtonViewWrapper;

public class CellButtonBinding extends CellButtonBindingBase implements ClickHandler.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final ComposeButtonViewWrapper buttonView;
    public final View.OnClickListener mCallback16;
    /**
     * Bit 1 marks the view model, bit 2 the cell type and bit 4 a full rebind. Starting at -1
     * keeps hasPendingBindings true until the constructor's invalidateAll sets the value to 4.
     */
    public long mDirtyFlags = -1L;

    public CellButtonBinding(DataBindingComponent bindingComponent, View root) {
        // The count 2 sizes the bindings array: index 0 is the container and index 1 is the
        // button, which is how the next constructor reads it.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public CellButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[0]);
        this.cellContainer.setTag(null);
        this.buttonView = (ComposeButtonViewWrapper) bindings[1];
        this.buttonView.setTag(null);
        setRootTag(root);
        this.mCallback16 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
    	synchronized(this){
            return mDirtyFlags != 0;
    	}
    }

    @Override
    public void invalidateAll() {
    	synchronized(this){
            mDirtyFlags = 4;
    	}
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 4 and 7 match the ids the setters pass to notifyPropertyChanged; any other id
        // returns false.
        if (4 == variableId) {
            setViewModel((AttributeActionHandler) variable);
        } else if (7 == variableId) {
            setCellType((IDKCellType) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Both fields are read at click time, so the latest values apply even though setting them
        // never reconfigures the button. A null view model makes the click do nothing, while a
        // null cell type is passed on.
        AttributeActionHandler viewModel = this.mViewModel;
        IDKCellType cellType = this.mCellType;
        if (viewModel != null) {
            viewModel.onCellClicked(cellType, this.cellContainer);
        }
    }

    public void setViewModel(AttributeActionHandler ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void setCellType(IDKCellType CellType) {
        this.mCellType = CellType;
        synchronized(this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this){
            // Flags are copied and cleared under the lock, so a setter that runs during binding
            // leaves fresh bits for the next pass. Example: after setCellType alone the flags are
            // 2, 2 & 4 is 0, and the button is left unchanged.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
    	}
        if ((dirtyFlags & 4) != 0) {
            ButtonBindings.bindPrimaryButton(this.buttonView, Boolean.TRUE, this.buttonView.getResources().getString(R.string.cell_button_text), this.mCallback16, null, Boolean.FALSE, null);
        }
    }
}
