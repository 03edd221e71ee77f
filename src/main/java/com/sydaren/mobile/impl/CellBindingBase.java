/*
 * Keeps the views of an e-mail cell and three variables for its layout expressions: the action
 * handler, the attribute cell and the e-mail object. The six views are final and set once by the
 * constructor. Nothing here assigns the protected variables.
 */
package com.sydaren.mobile.impl;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Views of an e-mail cell (item_idk_email). */
public abstract class CellBindingBase extends ViewDataBinding {
    public final androidx.cardview.widget.CardView cardView;
    public final android.widget.FrameLayout frameLayout;
    public final android.widget.TextView emailView;
    public final android.widget.TextView statusView;
    public final android.widget.ImageView iconView;
    public final android.widget.ImageView badgeView;

    /**
     * These start null; this class never writes them.
     */
    protected AttributeActionHandler actionHandler;
    protected com.sydaren.mobile.identity.models.cells.IDKCellType.Attribute attribute;
    protected com.sydaren.mobile.identity.models.mapper.EmailUIObject email;

    protected CellBindingBase(Object bindingComponent, View root, int localFieldCount,
            androidx.cardview.widget.CardView cardView,
            android.widget.FrameLayout frameLayout,
            android.widget.TextView emailView,
            android.widget.TextView statusView,
            android.widget.ImageView iconView,
            android.widget.ImageView badgeView) {
        // The root and the observed-field count go to the base class before the views are stored.
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.frameLayout = frameLayout;
        this.emailView = emailView;
        this.statusView = statusView;
        this.iconView = iconView;
        this.badgeView = badgeView;
    }
}
