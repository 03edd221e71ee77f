/*
 * Holds the views of a company or attribute cell for data binding, along with the three variables
 * a binding of that cell works with: the action handler, the attribute cell and the company. The
 * constructor passes the binding component, root and local field count to ViewDataBinding and
 * stores each view it receives. The class is abstract and does not implement ViewDataBinding's
 * binding methods, so a concrete subclass must supply them and pass the views in.
 */
package com.sydaren.mobile.impl;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Views of a company cell (item_idk_company). */
public abstract class AttributeCellBindingBase extends ViewDataBinding {
    /**
     * The views are public and final, so code that holds the binding reads each view directly, and
     * each one stays fixed from construction onwards.
     */
    public final androidx.cardview.widget.CardView cardView;
    public final android.widget.FrameLayout anchorView;
    public final android.widget.TextView legalNameText;
    public final android.widget.TextView countryLabel;
    public final android.widget.TextView identificationText;
    public final android.widget.ImageView companyLogo;
    public final android.widget.TextView nameLabel;
    public final android.widget.TextView countryText;
    public final android.widget.TextView identificationLabel;
    public final android.widget.TextView vatText;
    public final android.widget.TextView attributeValueText;
    public final android.widget.ImageView verifiedIcon;
    public final android.widget.ImageView attributeIcon;

    /**
     * Unlike the views, these variables are protected and not final, so they can change after
     * construction. Nothing here assigns them, so each starts as null.
     */
    protected AttributeActionHandler presenter;
    protected com.sydaren.mobile.identity.models.cells.IDKCellType.Attribute attribute;
    protected com.sydaren.mobile.identity.models.mapper.CompanyUIObject company;

    protected AttributeCellBindingBase(Object bindingComponent, View root, int localFieldCount,
            androidx.cardview.widget.CardView cardView,
            android.widget.FrameLayout anchorView,
            android.widget.TextView legalNameText,
            android.widget.TextView countryLabel,
            android.widget.TextView identificationText,
            android.widget.ImageView companyLogo,
            android.widget.TextView nameLabel,
            android.widget.TextView countryText,
            android.widget.TextView identificationLabel,
            android.widget.TextView vatText,
            android.widget.TextView attributeValueText,
            android.widget.ImageView verifiedIcon,
            android.widget.ImageView attributeIcon) {
        // The component, root and field count go to the base class unchanged, before any view
        // field is stored.
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.anchorView = anchorView;
        this.legalNameText = legalNameText;
        this.countryLabel = countryLabel;
        this.identificationText = identificationText;
        this.companyLogo = companyLogo;
        this.nameLabel = nameLabel;
        this.countryText = countryText;
        this.identificationLabel = identificationLabel;
        this.vatText = vatText;
        this.attributeValueText = attributeValueText;
        this.verifiedIcon = verifiedIcon;
        this.attributeIcon = attributeIcon;
    }
}
