package com.sydaren.mobile.impl;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.sydaren.mobile.ui.fragments.main.transaction.TransactionState;
import com.sydaren.mobile.ui.fragments.main.transaction.TransactionViewModel;

/**
 * Base binding of a home list row (TransactionAdapter): its texts and its animation, bound to the
 * home's {@link TransactionViewModel}, the step the row shows and the row's animation loader.
 */
public abstract class TransactionItemBinding extends ViewDataBinding {
    public final TextView descriptionText;
    public final LottieAnimationView animationView;
    public final Guideline guideline;
    public final TextView titleText;
    protected TransactionViewModel viewModel;
    protected TransactionState.Step stateHandler;
    protected LottieAnimationHolder bindings;

    protected TransactionItemBinding(Object bindingComponent, View root, int localFieldCount,
                                     TextView descriptionText, LottieAnimationView animationView,
                                     Guideline guideline, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.descriptionText = descriptionText;
        this.animationView = animationView;
        this.guideline = guideline;
        this.titleText = titleText;
    }
}
