/*
 * Binds an attribute cell's value and an address to a card's views, and sends card clicks to a
 * presenter. Each setter stores its variable in a base-class field, sets its dirty bit under the
 * object lock and requests a rebind. executeBindings() then reads the current attribute and
 * address and updates only the view groups whose bits are set. The constructor pulls the layout's
 * views from an index-mapped array, hands them to the base, clears their tags, creates a
 * ClickHandler with this binding as its callback, and invalidates all so the first pass binds
 * every view.
 */
package com.sydaren.mobile.impl;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.sydaren.mobile.R;
import com.sydaren.mobile.identity.models.cells.AttributeUIObject;
import com.sydaren.mobile.identity.models.cells.IDKCellType;
import com.sydaren.mobile.identity.models.mapper.AddressUIObject;

/**
 * Dirty bits: 0x1 presenter, 0x2 attribute, 0x4 address, 0x8 invalidate all. executeBindings() re-binds only the
 * views whose inputs changed.
 */
public class AttributeCardBinding extends CardBindingBase implements ClickHandler.ClickCallback {
	public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Views that have ids but no binding expressions, placed at slots 8 to 10 of the bindings
	 * array.
	 */
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(R.id.subview, 8);
		sViewsWithIds.put(R.id.info, 9);
		sViewsWithIds.put(R.id.left_icon, 10);
	}

	/**
	 * Starts with every bit set, and the constructor's invalidateAll() then narrows it to 0x8.
	 */
	public long mDirtyFlags = -1L;

	public final View mCallback2;

	public AttributeCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		// 11 is the size of the bindings array, covering indices 0 to 10 that the other
		// constructor casts.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
	}

	public AttributeCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
				, (CardView) bindings[1]
				, (FrameLayout) bindings[0]
				, (TextView) bindings[6]
				, (TextView) bindings[3]
				, (TextView) bindings[5]
				, (TextView) bindings[4]
				, (TextView) bindings[7]
				, (ImageView) bindings[10]
				, (ImageView) bindings[8]
				, (ImageView) bindings[9]
		);
		this.card.setTag(null);
		this.rootLayout.setTag(null);
		this.addressLine1Text.setTag(null);
		this.addressLine2Text.setTag(null);
		// Slot 2 is kept as a plain View because ViewBinder.bindView takes it with the attribute's
		// UI object.
		this.mCallback2 = (View) bindings[2];
		this.mCallback2.setTag(null);
		this.postalCodeCityText.setTag(null);
		this.countryText.setTag(null);
		this.valueText.setTag(null);
		setRootTag(root);
		// listeners
		mCallback = new ClickHandler(this, 1);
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
			// Only 0x8 is set, yet every mask in executeBindings() includes 0x8, so a full re-bind follows.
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
		// Ids 4, 7 and 20 match the ids each setter passes to notifyPropertyChanged. An unknown id
		// returns false, so the caller knows this layout has no such variable.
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

	@Override
	public final void onClick(int sourceId , View callbackArg_0) {
	// Both fields are read at click time, so a new presenter applies before executeBindings() runs. A null
	// attribute is still passed on; only a null presenter skips the call.
	AttributeActionHandler presenter = this.presenter;
	IDKCellType.Attribute model = attribute;
	boolean pArea1 = (presenter) != (null);
		if (pArea1) {
			presenter.onCellClicked(model, rootLayout);
		}
	}

	public void setPresenter(AttributeActionHandler Presenter) {
		this.presenter = Presenter;
		synchronized(this) {
			// The presenter bit drives no view in executeBindings(), since clicks read the presenter directly.
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(4);
		super.requestRebind();
	}

	public void setAttribute(IDKCellType.Attribute Attribute) {
		this.attribute = Attribute;
		synchronized(this) {
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(7);
		super.requestRebind();
	}

	public void setAddress(AddressUIObject Address) {
		this.address = Address;
		synchronized(this) {
			mDirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(20);
		super.requestRebind();
	}

	@Override
	public void executeBindings() {
		// The flags are copied and zeroed under the lock, so a setter that runs during this pass
		// sets fresh bits and triggers another pass rather than having them wiped.
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}

		IDKCellType.Attribute Attribute = attribute;
		AddressUIObject Address = address;
		java.lang.String AddressPostalCode = null;
		java.lang.String AddressCity = null;
		AttributeUIObject uiObjectValue = null;
		java.lang.String AddressLine1 = null;
		java.lang.String AddressCountry = null;
		java.lang.String AddressLine2 = null;
		java.lang.String AddressPostalCodeCity = null;

		// 0xa is the attribute bit (0x2) or invalidate-all (0x8). A null attribute leaves
		// uiObjectValue null, and null is still passed to both ViewBinder calls.
		if ((dirtyFlags & 0xaL) != 0) {
			if (Attribute != null) {
				uiObjectValue = Attribute.getUiObject();
			}
		}
		// 0xc is the address bit (0x4) or invalidate-all. With a null address, all four address
		// texts are set to null and the postal-code line to "".
		if ((dirtyFlags & 0xcL) != 0) {
			if (Address != null) {
				AddressLine2 = Address.getAddressLine2();
				AddressLine1 = Address.getAddressLine1();
				AddressCountry = Address.getCountry();
				AddressPostalCode = Address.getPostalCode();
				AddressCity = Address.getCity();
			}

			// Postal code "1234" and city "Town" give "1234 Town". A null address gives an empty
			// string.
			AddressPostalCodeCity = (AddressPostalCode == null) ? ((AddressCity == null) ? "" : AddressCity)
					: ((AddressCity == null) ? AddressPostalCode : (AddressPostalCode + " ") + (AddressCity));
		}
		// The listener is set only on a full invalidation, because mCallback is final and never
		// needs re-attaching.
		if ((dirtyFlags & 0x8L) != 0) {
			this.card.setOnClickListener(mCallback);
		}
		if ((dirtyFlags & 0xcL) != 0) {
			TextViewBindingAdapter.setText(this.addressLine1Text, AddressLine1);
			TextViewBindingAdapter.setText(this.addressLine2Text, AddressLine2);
			TextViewBindingAdapter.setText(this.postalCodeCityText, AddressPostalCodeCity);
			TextViewBindingAdapter.setText(this.countryText, AddressCountry);
		}
		if ((dirtyFlags & 0xaL) != 0) {
			ViewBinder.bindView(this.mCallback2, uiObjectValue);
			ViewBinder.bindText(this.valueText, uiObjectValue);
		}
	}

	/**
	 * Created once in the constructor and shared by every rebind.
	 */
	public final android.view.View.OnClickListener mCallback;
}
