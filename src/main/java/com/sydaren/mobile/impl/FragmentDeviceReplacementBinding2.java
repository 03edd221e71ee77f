/*
 * Abstract data-binding base for a device replacement screen. It holds eight final view references
 * supplied by a subclass constructor and a mutable StateViewModel field. Subclasses implement
 * setViewModel to decide how a new view model is stored and bound.
 */
package com.sydaren.mobile.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public abstract class FragmentDeviceReplacementBinding2 extends ViewDataBinding {

    /**
     * Not final and never assigned here; it holds whatever a subclass stores in it.
     */
    public StateViewModel viewModel;
    @NonNull
    public final CardView buttonsCard;
    @NonNull
    public final CardView detailsCard;
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final ScrollView mainScrollView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final AppBarLayout topbarAppBar;

    public FragmentDeviceReplacementBinding2(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull CardView buttonsCard
        , @NonNull CardView detailsCard
        , @NonNull MaterialButton actionButton
        , @NonNull ImageView iconView
        , @NonNull MaterialToolbar toolbar
        , @NonNull ScrollView mainScrollView
        , @NonNull TextView titleText
        , @NonNull AppBarLayout topbarAppBar
    ) {
        // The local field count tells ViewDataBinding how many observable slots the subclass uses.
        super(_bindingComponent, _root, _localFieldCount);

        this.buttonsCard = buttonsCard;
        this.detailsCard = detailsCard;
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.toolbar = toolbar;
        this.mainScrollView = mainScrollView;
        this.titleText = titleText;
        this.topbarAppBar = topbarAppBar;
    }
    /**
     * Each concrete binding decides how a new view model is kept and when the views refresh.
     */
    public abstract void setViewModel(@Nullable StateViewModel viewModel);
}
