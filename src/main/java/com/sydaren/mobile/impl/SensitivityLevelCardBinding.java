package com.sydaren.mobile.impl;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.sydaren.mobile.ui.common.TransactionV2DetailsUiBuilder;

import com.sydaren.mobile.transaction.model.SensitivityLevelUI;

/**
 * Dirty bits in mDirtyFlags: 0x1 is set when the included marker reports field 0, 0x2 when a view
 * model is set, and 0x8 by invalidateAll().
 */
public class SensitivityLevelCardBinding extends SensitivityLevelCardBindingBase {
	public static final ViewDataBinding.IncludedLayouts sIncludes;
	public static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = new ViewDataBinding.IncludedLayouts(5);
		// Slot 4 here must match the SensitivityMarkerBinding cast of bindings[4] in the
		// constructor.
		sIncludes.setIncludes(2, new String[] { StringTable.StringLookup.decode(37998) }, new int[] { 4 }, new int[] { com.sydaren.mobile.R.layout.sensitivity_marker_default });
		sViewsWithIds = null;

	}

	public long mDirtyFlags;
	public final LinearLayout layoutTop;
	public final LinearLayout layoutBottom;
	public final TextView levelText;

	public SensitivityLevelCardBinding(DataBindingComponent bindingComponent, View root) {
		// 5 must stay equal to the number of binding slots, which the other constructor reads as
		// indexes 0 to 4.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
	}

	public SensitivityLevelCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 1
				, (CardView) bindings[0]
				, (SensitivityMarkerBinding) bindings[4]
				);
		// -1 marks every bit dirty until invalidateAll(), called at the end of this constructor, replaces the
		// flags with 0x8.
		this.mDirtyFlags = -1;
		this.cardView.setTag(null);
		this.layoutTop = (LinearLayout) bindings[1];
		this.layoutTop.setTag(null);
		this.layoutBottom = (LinearLayout) bindings[2];
		this.layoutBottom.setTag(null);
		this.levelText = (TextView) bindings[3];
		this.levelText.setTag(null);
		setContainedBinding(this.sensitivityMarker);
		setRootTag(root);
		invalidateAll();
	}

	/**
	 * Only field id 0 from the marker sets bit 0x1; any other id is reported as not handled.
	 */
	private boolean onSensitivityChanged(SensitivityMarkerBinding ViewModel, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		// The marker is bound only where its include resolves (its name is a hidden string).
		if (this.sensitivityMarker != null && this.sensitivityMarker.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Plain assignment rather than OR: earlier bits are dropped, and 0x8 falls inside the
			// 0xa mask, so the next executeBindings() rebinds all views.
			this.mDirtyFlags = 0x8L;
		}
		if (this.sensitivityMarker != null) {
			this.sensitivityMarker.invalidateAll();
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Only local field 0, the marker binding, is observed.
		switch (localFieldId) {
		case 0:
			return onSensitivityChanged((SensitivityMarkerBinding) object, fieldId);
		}
		return false;
	}

	@Override
	public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		if (this.sensitivityMarker != null) {
			this.sensitivityMarker.setLifecycleOwner(lifecycleOwner);
		}
	}

	@Override
	public boolean setVariable(int variableId , Object variable) {
		// Only variable ids 7 and 10 are accepted; any other id returns false.
		if (7 == variableId) {
			setSensitivityViewModel((TransactionAdapter.ListItem.Context) variable);
		}
		else if (10 == variableId) {
			setListener((TransactionAdapter.ItemClickListener) variable);
		}
		else {
			return false;
		}
		return true;
	}

	public void setSensitivityViewModel(TransactionAdapter.ListItem.Context SensitivityViewModel) {
		this.sensitivityViewModel = SensitivityViewModel;
		synchronized (this) {
			this.mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(7);
		super.requestRebind();
	}

	public void setListener(TransactionAdapter.ItemClickListener listener) {
		// Sets no dirty bit, so a new listener alone does not cause executeBindings() to rebind.
		this.listener = listener;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// Flags are read and cleared under the lock, so bits set during binding are kept for the
		// next pass.
		synchronized (this) {
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0;
		}
		TransactionAdapter.ListItem.Context SensitivityViewModel = this.sensitivityViewModel;
		SensitivityLevelUI sensitivity = null;
		TransactionDetails d = null;

		// 0xa is 0x2 | 0x8; a bare 0x1 from the marker rebinds nothing here.
		if ((dirtyFlags & 0xaL) != 0) {




			// A null view model or null details leave d and sensitivity null, and those nulls
			// still go to the binders below.
			if (SensitivityViewModel != null) {
				// read sensitivityViewModel.details
				d = SensitivityViewModel.getTransactionDetailsUIObj();
			}


			if (d != null) {
				// read sensitivityViewModel.details.sensitivity
				sensitivity = d.getSensitivity();
			}
		}
		if ((dirtyFlags & 0xaL) != 0) {
			this.layoutTop.removeAllViews();
			if (d != null && d.getTransaction() != null) {
				TransactionV2DetailsUiBuilder.INSTANCE.addDetails(d.getTransaction(), this.layoutTop);
			}
			SensitivityTextBinder.setSensitivityText(this.levelText, sensitivity);
			if (this.sensitivityMarker != null) {
				this.sensitivityMarker.setSensitivity(sensitivity);
			}
		}
		if (this.sensitivityMarker != null) {
			executeBindingsOn(this.sensitivityMarker);
		}
	}
}
