/*
 * Holds the twelve views of a certificate cell as final fields, handed in by a concrete binding.
 * It also keeps three bound variables: the action handler, the attribute and the certificate
 * object. The constructor passes the binding component, root and local field count on to
 * ViewDataBinding, then stores each view in the field of the same name. Nothing here reads or
 * assigns the variables. They are protected, so only subclasses or classes in this package can set
 * them.
 */
package com.sydaren.mobile.impl;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Views of a certificate cell (item_idk_certificate). */
public abstract class BaseCertificateBinding extends ViewDataBinding {
    public final androidx.cardview.widget.CardView mCardView;
    public final android.widget.FrameLayout mActionArea;
    public final android.widget.TextView mLabelView;
    public final android.widget.TextView mValueView;
    public final android.widget.TextView mCardTitle;
    public final android.widget.TextView mDetailView;
    public final android.widget.TextView mSubtitleView;
    public final android.widget.TextView mCertificateView;
    public final android.widget.ImageView mCardEndIcon;
    public final android.widget.ImageView mIconView;
    public final android.widget.TextView mCardCaption;
    public final android.widget.TextView mValidityView;

    /**
     * These have no setters in this class and stay null until a subclass or a class in the package
     * assigns them.
     */
    protected AttributeActionHandler mCellListener;
    protected com.sydaren.mobile.identity.models.cells.IDKCellType.Attribute mAttribute;
    protected com.sydaren.mobile.identity.models.mapper.CertificateUIObject mCertificate;

    /**
     * Views arrive in the order of the fields. Most are TextViews, so swapping two of those
     * arguments still compiles but wires the wrong view to each field.
     */
    protected BaseCertificateBinding(Object bindingComponent, View root, int localFieldCount,
            androidx.cardview.widget.CardView mCardView,
            android.widget.FrameLayout mActionArea,
            android.widget.TextView mLabelView,
            android.widget.TextView mValueView,
            android.widget.TextView mCardTitle,
            android.widget.TextView mDetailView,
            android.widget.TextView mSubtitleView,
            android.widget.TextView mCertificateView,
            android.widget.ImageView mCardEndIcon,
            android.widget.ImageView mIconView,
            android.widget.TextView mCardCaption,
            android.widget.TextView mValidityView) {
        // The superclass must be set up before the fields. localFieldCount is the number of
        // observable fields the binding tracks.
        super(bindingComponent, root, localFieldCount);
        this.mCardView = mCardView;
        this.mActionArea = mActionArea;
        this.mLabelView = mLabelView;
        this.mValueView = mValueView;
        this.mCardTitle = mCardTitle;
        this.mDetailView = mDetailView;
        this.mSubtitleView = mSubtitleView;
        this.mCertificateView = mCertificateView;
        this.mCardEndIcon = mCardEndIcon;
        this.mIconView = mIconView;
        this.mCardCaption = mCardCaption;
        this.mValidityView = mValidityView;
    }
}
