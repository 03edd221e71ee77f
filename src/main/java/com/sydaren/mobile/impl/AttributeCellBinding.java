/*
 * Binds one attribute cell: a card showing company details plus an attribute value, where a click
 * is passed on to a presenter. The presenter, attribute and company are supplied through
 * setVariable or their setters. Each setter stores its value, sets its dirty bit and requests a
 * rebind. executeBindings takes a snapshot of the bits, clears them under the lock, and refreshes
 * only the views that depend on the dirty inputs. On a click, onClick reads the current presenter
 * and attribute and hands them to the presenter together with the anchor view.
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

import com.sydaren.mobile.Resources2;
import com.sydaren.mobile.identity.models.cells.AttributeUIObject;
import com.sydaren.mobile.identity.models.cells.IDKCellType;
import com.sydaren.mobile.identity.models.mapper.CompanyUIObject;

public class AttributeCellBinding extends AttributeCellBindingBase implements ClickHandler.ClickCallback {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the view ids that carry no binding tag to slots 8 to 13 of the bindings array; slots 0
     * to 7 are found through tags in the layout.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(Resources2.ActionIds.attribute_icon, 8);
        sViewsWithIds.put(Resources2.ActionIds.company_logo, 9);
        sViewsWithIds.put(Resources2.ActionIds.company_name_label, 10);
        sViewsWithIds.put(Resources2.ActionIds.company_country_label, 11);
        sViewsWithIds.put(Resources2.ActionIds.company_id_label, 12);
        sViewsWithIds.put(Resources2.ActionIds.company_verified_icon, 13);
    }


    public AttributeCellBinding(DataBindingComponent bindingComponent, View root) {
        // Fourteen slots cover the eight tagged views plus the six id-mapped views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    public AttributeCellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CardView) bindings[1]
                , (FrameLayout) bindings[0]
                , (TextView) bindings[3]
                , (TextView) bindings[11]
                , (TextView) bindings[5]
                , (ImageView) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[4]
                , (TextView) bindings[12]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (ImageView) bindings[13]
                , (ImageView) bindings[8]
        );
        // Clears the tags that were used to locate each view, so the layout's tag values do not
        // stay on the live views.
        this.cardView.setTag(null);
        this.anchorView.setTag(null);
        this.legalNameText.setTag(null);
        this.countryText.setTag(null);
        this.identificationText.setTag(null);
        // Slot 2 is kept in this class rather than passed to the base constructor, and
        // executeBindings binds it from the attribute.
        this.mBoundView2 = (View) bindings[2];
        this.mBoundView2.setTag(null);
        this.vatText.setTag(null);
        this.attributeValueText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new ClickHandler(this, 1);
        // invalidate all
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock matches the one in the setters and in executeBindings, so a pending bit set on
        // another thread is seen here.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x8, which executeBindings() treats as "rebind everything".
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so views change only through the setters or
        // invalidateAll.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The ids 4, 7 and 20 route to the three setters; any other id returns false, which tells
        // the caller this layout has no such variable.
        if (4 == variableId) {
            setPresenter((AttributeActionHandler) variable);
        } else if (7 == variableId) {
            setAttribute((IDKCellType.Attribute) variable);
        } else if (20 == variableId) {
            setCompany((CompanyUIObject) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(AttributeActionHandler Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            // The presenter is read only at click time, so 0x1 drives no view update in executeBindings().
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void setAttribute(IDKCellType.Attribute Attribute) {
        this.attribute = Attribute;
        synchronized (this) {
            // Bit 0x2 is tested through the 0xa mask (0x2 or 0x8), which drives only the attribute
            // views.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void setCompany(CompanyUIObject Company) {
        this.company = Company;
        synchronized (this) {
            // Bit 0x4 is tested through the 0xc mask (0x4 or 0x8), which drives the four company
            // texts.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking the bits and zeroing them in one locked step means a setter running during
            // the binding marks a fresh rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        IDKCellType.Attribute attribute = this.attribute;
        AttributeUIObject uiObject = null;
        CompanyUIObject company = this.company;
        String identification = null;
        String address = null;
        String title = null;
        String vat = null;
        if ((dirtyFlags & 0xaL) != 0) {
            if (attribute != null) {
                uiObject = attribute.getUiObject();
            }
        }
        // A null company leaves all four strings null, so the text views are cleared rather than
        // left holding stale values.
        if ((dirtyFlags & 0xcL) != 0) {
            if (company != null) {
                identification = company.getIdentification();
                address = company.getCountry();
                title = company.getLegalName();
                vat = company.getSsn();
            }
        }
        // The listener is installed only on a full rebind, because it never depends on the bound
        // values.
        if ((dirtyFlags & 0x8L) != 0) {
            this.cardView.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.legalNameText, title);
            TextViewBindingAdapter.setText(this.countryText, address);
            TextViewBindingAdapter.setText(this.identificationText, identification);
            TextViewBindingAdapter.setText(this.vatText, vat);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // A null attribute passes a null uiObject to both ViewBinder calls.
            ViewBinder.bindView(this.mBoundView2, uiObject);
            ViewBinder.bindText(this.attributeValueText, uiObject);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        AttributeActionHandler presenter = this.presenter;
        IDKCellType.Attribute attribute = this.attribute;
        // With no presenter, a click does nothing; a null attribute is still passed on when a
        // presenter exists.
        if (presenter != null) {
            presenter.onCellClicked(attribute, anchorView);
        }
    }

    /**
     * Built with source id 1 and this object as its callback; onClick never inspects the id.
     */
    public final View.OnClickListener mCallback;

    /**
     * Overwritten with 0x8 by invalidateAll at the end of each constructor, so the first
     * executeBindings performs a full bind.
     */
    public long mDirtyFlags = -1;

    public final View mBoundView2;

}
