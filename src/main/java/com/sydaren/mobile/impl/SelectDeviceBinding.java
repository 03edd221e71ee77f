/*
 * Abstract ViewDataBinding that holds an icon and an arrow ImageView, a CardView, a root
 * ConstraintLayout and a title TextView, along with fields for a SelectDeviceViewModel and
 * LoginAuthTypeParams. The two setters are abstract, so a concrete subclass decides how assigning
 * these values updates the views.
 */
package com.sydaren.mobile.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sydaren.mobile.shared.model.LoginAuthTypeParams;
import com.sydaren.mobile.ui.flowlogin.selectdevice.SelectDeviceViewModel;

public abstract class SelectDeviceBinding extends ViewDataBinding {

    public SelectDeviceViewModel viewModel;
    public LoginAuthTypeParams authTypeParams;

    public abstract void setViewModel(SelectDeviceViewModel selectProductViewModel);
    public abstract void setAuthTypeParams(LoginAuthTypeParams authTypeParams);

    public final ImageView iconView;
    public final CardView cardView;
    public final ConstraintLayout rootLayout;
    public final ImageView arrowView;
    public final TextView titleView;

    /**
     * Hands bindingComponent, root and localFieldCount to ViewDataBinding unchanged and stores
     * each view exactly as passed; the view fields are final, so they cannot be replaced later.
     */
    public SelectDeviceBinding(Object bindingComponent, View root, int localFieldCount,
                               ImageView iconView, CardView cardView, ConstraintLayout rootLayout, ImageView arrowView,
                               TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.cardView = cardView;
        this.rootLayout = rootLayout;
        this.arrowView = arrowView;
        this.titleView = titleView;
    }
}
