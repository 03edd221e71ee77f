/*
 * Data binding for an identity cell that copies identity fields into text views and wires a card
 * click to the attribute handler. Each setter records a dirty bit and requests a rebind;
 * executeBindings then atomically takes and clears the bits and updates only the views tied to
 * them. Bit 0x1 marks the handler, 0x2 the attribute, 0x4 the identity object, and 0x8 a full
 * invalidation set by invalidateAll.
 */
package com.sydaren.mobile.impl;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.sydaren.mobile.R;
import com.sydaren.mobile.identity.models.cells.AttributeUIObject;
import com.sydaren.mobile.identity.models.cells.IDKCellType;
import com.sydaren.mobile.identity.models.mapper.IdentityUIObject;

public class IdentityCellBinding extends IdentityCellBindingBase implements ClickHandler.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots 9 to 13 of the binding array so that untagged views are still
     * found.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iconContainer, 9);
        sViewsWithIds.put(R.id.idkCellIcon, 10);
        sViewsWithIds.put(R.id.cellContainer, 11);
        sViewsWithIds.put(R.id.attributeCellSubtitle, 12);
        sViewsWithIds.put(R.id.alertIcon, 13);
    }
    public final View separator;
    public final View.OnClickListener mCallback1;
    public long mDirtyFlags = -1L;
    public IdentityCellBinding(DataBindingComponent bindingComponent, View root) {
        // Fourteen slots cover the tagged views at indices 0 to 8 and the id-mapped views at 9 to
        // 13.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public IdentityCellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[7]
            , (CardView) bindings[1]
            , (FrameLayout) bindings[0]
            , (TextView) bindings[6]
            , (TextView) bindings[11]
            , (TextView) bindings[4]
            , (TextView) bindings[10]
            , (TextView) bindings[3]
            , (TextView) bindings[12]
            , (TextView) bindings[5]
            , (TextView) bindings[8]
            , (ImageView) bindings[13]
            , (ImageView) bindings[9]
            );
        this.birthDateView.setTag(null);
        this.cardView.setTag(null);
        this.cellOverlay.setTag(null);
        this.countryView.setTag(null);
        this.familyNameView.setTag(null);
        this.givenNameView.setTag(null);
        // Slot 2 is kept in this class rather than passed to the base constructor.
        this.separator = (View) bindings[2];
        this.separator.setTag(null);
        this.userIdView.setTag(null);
        this.viewCellContainer.setTag(null);
        setRootTag(root);
        // Callback id 1 routes clicks back to onClick through ClickHandler.
        mCallback1 = new ClickHandler(this, 1);
        // Sets the full-invalidation bit so the first executeBindings pass binds every view,
        // including the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setAttributeViewModel((AttributeActionHandler) variable);
        }
        else if (7 == variableId) {
            setAttribute((IDKCellType.Attribute) variable);
        }
        else if (20 == variableId) {
            setIdentityObject((IdentityUIObject) variable);
        }
        else {
            variableSet = false;
        }
            // Ids other than 4, 7 and 20 are rejected with false, letting the caller try other
            // bindings.
            return variableSet;
    }

    public void setAttributeViewModel(AttributeActionHandler attributeViewModel) {
        this.attributeViewModel = attributeViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The id passed to notifyPropertyChanged matches the variable id used in setVariable.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setAttribute(IDKCellType.Attribute attribute) {
        this.attribute = attribute;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setIdentityObject(IdentityUIObject identityObject) {
        this.identityObject = identityObject;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are read and reset together under the lock, so a setter running during binding
            // re-marks its bit for the next pass.
            mDirtyFlags = 0;
        }
        IDKCellType.Attribute attribute = this.attribute;
        String identityObjectUserId = null;
        String identityObjectCountry = null;
        String identityObjectBirthDate = null;
        IdentityUIObject identityObject = this.identityObject;
        String identityObjectFamilyName = null;
        String identityObjectGivenName = null;
        AttributeUIObject uiObject = null;

        // 0xa is attribute (0x2) or full invalidation (0x8), so the attribute's uiObject is
        // re-read in either case.
        if ((dirtyFlags & 0xaL) != 0) {
                if (attribute != null) {
                    // read attribute.uiObject
                    uiObject = attribute.getUiObject();
                }
        }
        // 0xc is identity (0x4) or full invalidation (0x8); a null identity object leaves every
        // text null, which clears the five views.
        if ((dirtyFlags & 0xcL) != 0) {
                if (identityObject != null) {
                    // read identityObject.country
                    identityObjectCountry = identityObject.getCountry();
                    // read identityObject.givenName
                    identityObjectGivenName = identityObject.getGivenName();
                    // read identityObject.userId
                    identityObjectUserId = identityObject.getUserId();
                    // read identityObject.familyName
                    identityObjectFamilyName = identityObject.getFamilyName();
                    // read identityObject.birthDate
                    identityObjectBirthDate = identityObject.getBirthDate();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.birthDateView, identityObjectBirthDate);
            TextViewBindingAdapter.setText(this.countryView, identityObjectCountry);
            TextViewBindingAdapter.setText(this.familyNameView, identityObjectFamilyName);
            TextViewBindingAdapter.setText(this.givenNameView, identityObjectGivenName);
            TextViewBindingAdapter.setText(this.userIdView, identityObjectUserId);
        }
        // The listener is attached only on full invalidation, since mCallback1 never changes.
        if ((dirtyFlags & 0x8L) != 0) {
            this.cardView.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Both views receive the same uiObject, which is null when the attribute is null.
            ViewBinder.bindView(this.separator, uiObject);
            ViewBinder.bindView(this.viewCellContainer, uiObject);
        }
    }

    /**
     * Both arguments are ignored; the handler always receives the bound attribute and the
     * cellOverlay view, and nothing happens while no handler is set.
     */
    @Override
    public final void onClick(int callbackArg_0, View callbackArg_1) {
        // viewModel
        AttributeActionHandler viewModel = attributeViewModel;
        // attribute
        IDKCellType.Attribute attribute = this.attribute;
        // view
        View view = cellOverlay;

        if (viewModel != null) {
            viewModel.onCellClicked(attribute, view);
        }
    }
}
