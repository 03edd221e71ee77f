/*
 * Holds the views of an identity cell as final fields, plus three protected variables that
 * subclasses bind: the attribute action handler, the attribute cell and the identity object. The
 * constructor only stores the views it is given; finding them, setting the variables and filling
 * the views are left to subclasses.
 */
package com.sydaren.mobile.impl;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Views of an identity cell (item_idk_identity). */
public abstract class IdentityCellBindingBase extends ViewDataBinding {
    /**
     * Thirteen views in constructor order; nine are TextViews, so two of them passed in swapped
     * positions still compile and show the wrong content.
     */
    public final android.widget.TextView userIdView;
    public final androidx.cardview.widget.CardView cardView;
    public final android.widget.FrameLayout cellOverlay;
    public final android.widget.TextView countryView;
    public final android.widget.TextView cellContainerView;
    public final android.widget.TextView familyNameView;
    public final android.widget.TextView cellIconView;
    public final android.widget.TextView givenNameView;
    public final android.widget.TextView subtitleView;
    public final android.widget.TextView birthDateView;
    public final android.widget.TextView viewCellContainer;
    public final android.widget.ImageView alertIcon;
    public final android.widget.ImageView iconContainer;

    /**
     * Null until a subclass assigns them; nothing in this class reads them.
     */
    protected AttributeActionHandler attributeViewModel;
    protected com.sydaren.mobile.identity.models.cells.IDKCellType.Attribute attribute;
    protected com.sydaren.mobile.identity.models.mapper.IdentityUIObject identityObject;

    /**
     * Stores each view exactly as passed, with no null checks; localFieldCount goes unchanged to
     * ViewDataBinding.
     */
    protected IdentityCellBindingBase(Object bindingComponent, View root, int localFieldCount,
            android.widget.TextView userIdView,
            androidx.cardview.widget.CardView cardView,
            android.widget.FrameLayout cellOverlay,
            android.widget.TextView countryView,
            android.widget.TextView cellContainerView,
            android.widget.TextView familyNameView,
            android.widget.TextView cellIconView,
            android.widget.TextView givenNameView,
            android.widget.TextView subtitleView,
            android.widget.TextView birthDateView,
            android.widget.TextView viewCellContainer,
            android.widget.ImageView alertIcon,
            android.widget.ImageView iconContainer) {
        super(bindingComponent, root, localFieldCount);
        this.userIdView = userIdView;
        this.cardView = cardView;
        this.cellOverlay = cellOverlay;
        this.countryView = countryView;
        this.cellContainerView = cellContainerView;
        this.familyNameView = familyNameView;
        this.cellIconView = cellIconView;
        this.givenNameView = givenNameView;
        this.subtitleView = subtitleView;
        this.birthDateView = birthDateView;
        this.viewCellContainer = viewCellContainer;
        this.alertIcon = alertIcon;
        this.iconContainer = iconContainer;
    }
}
