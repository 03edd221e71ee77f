/*
 * Keeps the views of an address cell and three variables that its layout expressions read: the
 * action handler, the attribute cell and the address object. The ten views are final and are set
 * once by the constructor, so a binding always points at the same view tree under its root. The
 * variables are protected, and nothing in this class assigns them.
 */
package com.sydaren.mobile.impl;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Views of an address cell (item_idk_address). */
public abstract class CardBindingBase extends ViewDataBinding {
    public final androidx.cardview.widget.CardView card;
    public final android.widget.FrameLayout rootLayout;
    public final android.widget.TextView countryText;
    public final android.widget.TextView addressLine1Text;
    public final android.widget.TextView postalCodeCityText;
    public final android.widget.TextView addressLine2Text;
    public final android.widget.TextView valueText;
    public final android.widget.ImageView leftIcon;
    public final android.widget.ImageView subviewIcon;
    public final android.widget.ImageView infoIcon;

    /**
     * These start null and stay null until a subclass sets them.
     */
    protected AttributeActionHandler presenter;
    protected com.sydaren.mobile.identity.models.cells.IDKCellType.Attribute attribute;
    protected com.sydaren.mobile.identity.models.mapper.AddressUIObject address;

    protected CardBindingBase(Object bindingComponent, View root, int localFieldCount,
            androidx.cardview.widget.CardView card,
            android.widget.FrameLayout rootLayout,
            android.widget.TextView countryText,
            android.widget.TextView addressLine1Text,
            android.widget.TextView postalCodeCityText,
            android.widget.TextView addressLine2Text,
            android.widget.TextView valueText,
            android.widget.ImageView leftIcon,
            android.widget.ImageView subviewIcon,
            android.widget.ImageView infoIcon) {
        // The base class gets the root and the count of observed local fields first; the views are
        // then only stored as references.
        super(bindingComponent, root, localFieldCount);
        this.card = card;
        this.rootLayout = rootLayout;
        this.countryText = countryText;
        this.addressLine1Text = addressLine1Text;
        this.postalCodeCityText = postalCodeCityText;
        this.addressLine2Text = addressLine2Text;
        this.valueText = valueText;
        this.leftIcon = leftIcon;
        this.subviewIcon = subviewIcon;
        this.infoIcon = infoIcon;
    }
}
