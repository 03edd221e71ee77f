/*
 * Abstract data binding for a wallet screen. The constructor receives each view already inflated
 * and keeps it in a public final field. Concrete subclasses implement setViewModel and setListener
 * to fill the two protected variables.
 */
package com.sydaren.mobile.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sydaren.mobile.ui.binding.ComposeButtonViewWrapper;

/**
 * Holds the views of the wallet layout (fragment_idk_wallet): the status panel (image, title,
 * message, action) that the motion layout shows or hides, and the refreshable list.
 */
public abstract class AbstractBaseBinding extends ViewDataBinding {
    /**
     * The view fields are final and assigned once in the constructor, so a binding keeps the same
     * views for its whole lifetime.
     */
    public final ComposeButtonViewWrapper actionButton;
    public final ImageView headerImage;
    public final Guideline topGuideline;
    public final Guideline centerGuideline;
    public final Guideline bottomGuideline;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView messageText;
    public final TextView titleText;
    public final RecyclerView recyclerView;
    public final MotionLayout motionLayout;

    /**
     * Both variables stay null until the matching setter runs, since nothing in this class assigns
     * them.
     */
    protected IdentityAttributesViewModel mViewModel;
    protected WalletFragment.StatusMessage mListener;

    public AbstractBaseBinding(Object bindingComponent, View root, int localFieldCount,
            ComposeButtonViewWrapper actionButton, ImageView headerImage, Guideline topGuideline,
            Guideline centerGuideline, Guideline bottomGuideline, SwipeRefreshLayout swipeRefresh,
            TextView messageText, TextView titleText, RecyclerView recyclerView, MotionLayout motionLayout) {
        // ViewDataBinding receives the binding component, root view and count of observed local
        // fields first, as Java requires of a super call, before the view fields are assigned.
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.headerImage = headerImage;
        this.topGuideline = topGuideline;
        this.centerGuideline = centerGuideline;
        this.bottomGuideline = bottomGuideline;
        this.swipeRefresh = swipeRefresh;
        this.messageText = messageText;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.motionLayout = motionLayout;
    }

    public abstract void setViewModel(IdentityAttributesViewModel viewModel);

    public abstract void setListener(WalletFragment.StatusMessage listener);
}
