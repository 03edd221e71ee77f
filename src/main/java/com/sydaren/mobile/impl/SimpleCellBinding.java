/*
 * Holds presenter, attribute and address for a simple cell layout without showing any of them. It
 * still answers the same variable ids as AttributeCardBinding, so callers can set the same
 * variables on either binding. The constructor takes the root layout, a value text and an icon
 * from a three-slot bindings array, clears the root's tag and invalidates all.
 */
package com.sydaren.mobile.impl;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.sydaren.mobile.R;
import com.sydaren.mobile.identity.models.cells.IDKCellType;
import com.sydaren.mobile.identity.models.mapper.AddressUIObject;

/**
 * Variables are stored but bound to no view: setters mark nothing dirty, and executeBindings() only clears
 * flags.
 */
public class SimpleCellBinding extends SimpleBindingBase {
	public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		// Only the icon and value text need ids. Slot 0 is the root layout.
		sViewsWithIds.put(R.id.left_icon, 1);
		sViewsWithIds.put(R.id.simple_cell_text_value, 2);
	}

	public long mDirtyFlags = -1L;

	public SimpleCellBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		// 3 is the size of the bindings array, matching indices 0 to 2 cast below.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}

	public SimpleCellBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
				, (LinearLayoutCompat) bindings[0]
				, (TextView) bindings[2]
				, (ImageView) bindings[1]
		);
		this.rootLayout.setTag(null);
		setRootTag(root);
		// Invalidate all
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Since executeBindings() binds nothing, this flag only makes hasPendingBindings() report pending work until the next
			// executeBindings().
			mDirtyFlags = 0x8L;
		}
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		if (4 == variableId) {
			setPresenter((AttributeActionHandler) variable);
		} else if (7 == variableId) {
			setAttribute((IDKCellType.Attribute) variable);
		} else if (20 == variableId) {
			setAddress((AddressUIObject) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	/**
	 * Unlike AttributeCardBinding, no property change is announced and no rebind is requested, so
	 * listeners for id 4 hear nothing.
	 */
	public void setPresenter(AttributeActionHandler Presenter) {
		this.presenter = Presenter;
	}

	/**
	 * Stores the attribute only. Nothing here shows it, so views keep whatever their layout sets.
	 */
	public void setAttribute(IDKCellType.Attribute Attribute) {
		this.attribute = Attribute;
	}

	public void setAddress(AddressUIObject Address) {
		this.address = Address;
	}

	@Override
	public void executeBindings() {
		// Only zeroes the flags, which makes hasPendingBindings() return false after each pass.
		synchronized (this) {
			mDirtyFlags = 0;
		}
	}
}
