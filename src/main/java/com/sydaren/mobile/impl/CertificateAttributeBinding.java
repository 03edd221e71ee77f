/*
 * Binds a certificate, an attribute and a click listener to the views of a card layout. Each
 * setter stores its value, sets one bit in mDirtyFlags (attribute 0x1, certificate 0x2, listener
 * 0x4, full refresh 0x8) and requests a rebind. executeBindings later snapshots and clears those
 * bits and refreshes only the views whose inputs changed. Clicks on the card reach onClick, which
 * forwards the current attribute and the action area to the listener. The constructor invalidates
 * everything, so the first pass binds every view and installs the click listener.
 */
package com.sydaren.mobile.impl;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import com.sydaren.mobile.Resources2;

public class CertificateAttributeBinding extends BaseCertificateBinding implements ClickHandler.ClickCallback {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of the four card views that carry no binding expression to slots 9 to 12 of the
     * 13-slot array that mapBindings fills and the second constructor reads.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(Resources2.ActionIds.cardIcon, 9);
        sViewsWithIds.put(Resources2.ActionIds.cardTitle, 10);
        sViewsWithIds.put(Resources2.ActionIds.cardCaption, 11);
        sViewsWithIds.put(Resources2.ActionIds.cardEndIcon, 12);
    }
    /**
     * Starts at -1 so every bit reads dirty until the constructor's invalidateAll replaces it with
     * 0x8; every read and write of it holds this instance's lock.
     */
    public long mDirtyFlags = -1L;
    public final View mBoundView2;
    public final View.OnClickListener mCallback;
    public CertificateAttributeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public CertificateAttributeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indices are fixed, with 9 to 12 coming from sViewsWithIds; each cast throws
        // ClassCastException if its slot holds a view of another type.
        super(bindingComponent, root, 0, (androidx.cardview.widget.CardView) bindings[1], (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[12], (android.widget.ImageView) bindings[9], (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]);
        this.mCardView.setTag(null);
        this.mActionArea.setTag(null);
        this.mLabelView.setTag(null);
        this.mValueView.setTag(null);
        this.mBoundView2 = (android.view.View) bindings[2];
        this.mBoundView2.setTag(null);
        this.mDetailView.setTag(null);
        this.mSubtitleView.setTag(null);
        this.mIconView.setTag(null);
        this.mCertificateView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new ClickHandler(this, 1);
        // Sets the 0x8 bit so that the first executeBindings runs every branch, including the one
        // that installs mCallback on the card.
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
        synchronized(this) {
                // Assigns rather than ORs because 0x8 is part of every mask that executeBindings
                // tests (0xa, 0x9, 0x8), so this bit alone forces a full rebind.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            if (7 == variableId) {
                setAttribute((com.sydaren.mobile.identity.models.cells.IDKCellType.Attribute) variable);
            }
            else if (20 == variableId) {
                setCertificate((com.sydaren.mobile.identity.models.mapper.CertificateUIObject) variable);
            }
            else if (4 == variableId) {
                setCallback((com.sydaren.mobile.impl.AttributeActionHandler) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // cellListener
        com.sydaren.mobile.impl.AttributeActionHandler cellListener = mCellListener;
        // cellListener != null
        boolean cellListenerJavaLangObjectNull = false;
        // attribute
        com.sydaren.mobile.identity.models.cells.IDKCellType.Attribute attribute = mAttribute;

        cellListenerJavaLangObjectNull = (cellListener) != (null);
        if (cellListenerJavaLangObjectNull) {
            cellListener.onCellClicked(attribute, mActionArea);
        }
    }
    /**
     * Sets bit 0x4, which no branch of executeBindings tests, so no view is rebound; the new
     * listener takes effect at the next click because onClick reads mCellListener at that moment.
     */
    public void setCallback(com.sydaren.mobile.impl.AttributeActionHandler CellListener) {
        this.mCellListener = CellListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Bit 0x1 drives the attribute branches (mask 0x9), and the id 7 sent to notifyPropertyChanged
     * matches the id in setVariable.
     */
    public void setAttribute(com.sydaren.mobile.identity.models.cells.IDKCellType.Attribute Attribute) {
        this.mAttribute = Attribute;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Bit 0x2 drives the certificate branches (mask 0xa), and id 20 matches setVariable.
     */
    public void setCertificate(com.sydaren.mobile.identity.models.mapper.CertificateUIObject Certificate) {
        this.mCertificate = Certificate;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and zeroes the flags under the lock, so a setter that runs during this pass
        // sets fresh bits for a later pass and its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sydaren.mobile.identity.models.cells.IDKCellType.Attribute attribute = mAttribute;
        com.sydaren.mobile.identity.models.mapper.CertificateUIObject certificate = mCertificate;
        boolean valueViewEnabledCertificateHasEmail = false;
        java.lang.String valueViewAttributeAttributeText = null;
        java.lang.String detailViewStringValueCertificateSsn = null;
        java.lang.String subtitleViewEnabledJavaLangStringSerial = null;
        java.lang.String javaLangStringValueCertificateSsn = null;
        boolean labelViewEnabledLabelViewEnabledCertificateHasEmail = false;
        com.sydaren.mobile.identity.models.cells.AttributeUIObject attributeBindSoloperAtteUIO = null;

        // With a null certificate every text stays null and both enabled flags stay false.
        // Otherwise the label and value views are enabled only when hasEmail() is true. For
        // example, getSsn() returning "42" gives a subtitle of the certificate_details string,
        // then a space, then 42.
        if ((dirtyFlags & 0xaL) != 0) {

                if (certificate != null) {
                    // read certificate.hasEmail()
                    valueViewEnabledCertificateHasEmail = certificate.hasEmail();
                    // read certificate.getEmail()
                    valueViewAttributeAttributeText = certificate.getEmail();
                    // read certificate.getSsn()
                    javaLangStringValueCertificateSsn = certificate.getSsn();
                    // read certificate.getIdentity()
                    detailViewStringValueCertificateSsn = certificate.getIdentity();
                }
                labelViewEnabledLabelViewEnabledCertificateHasEmail = valueViewEnabledCertificateHasEmail;
                subtitleViewEnabledJavaLangStringSerial = certificate == null ? null :
                    mSubtitleView.getResources().getString(Resources2.string.certificate_details) + " " + javaLangStringValueCertificateSsn;
        }
        if ((dirtyFlags & 0x8L) != 0) {

                // Runs only on a 0x8 pass, which follows construction or invalidateAll, so the
                // listener is not set again on each data change.
                mCardView.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x9L) != 0) {

                // A null attribute leaves the UI object null, and ViewBinder still receives that
                // null below.
                if (attribute != null) {
                    // read attribute.getUiObject()
                    attributeBindSoloperAtteUIO = attribute.getUiObject();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {

                com.sydaren.mobile.impl.EnabledBindings.setEnabled(this.mLabelView, labelViewEnabledLabelViewEnabledCertificateHasEmail);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mValueView, valueViewAttributeAttributeText);
                com.sydaren.mobile.impl.EnabledBindings.setEnabled(this.mValueView, valueViewEnabledCertificateHasEmail);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mDetailView, detailViewStringValueCertificateSsn);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mSubtitleView, subtitleViewEnabledJavaLangStringSerial);
                com.sydaren.mobile.impl.ViewBinder.bindCertificate(this.mCertificateView, certificate);
        }
        if ((dirtyFlags & 0x9L) != 0) {

                com.sydaren.mobile.impl.ViewBinder.bindView(this.mBoundView2, attributeBindSoloperAtteUIO);
                com.sydaren.mobile.impl.ViewBinder.bindIcon(this.mIconView, attributeBindSoloperAtteUIO);
        }
    }
}
