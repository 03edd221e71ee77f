/*
 * Holds the nine views of the VTS third-factor screen and its two bound variables, a
 * VtsThirdFactorViewModel and an ErrorState. A concrete subclass passes the views to the
 * constructor, where each is assigned once to a final field, and implements both setters. The
 * getters only return what the protected fields hold, which is null until a setter stores a value.
 */
package com.sydaren.mobile.impl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sydaren.mobile.ui.binding.ComposeButtonViewWrapper;
import com.sydaren.mobile.ui.customViews.OrientedScrollablePhaseConstraintLayout;
import com.sydaren.mobile.ui.customViews.ProgressView;
import com.sydaren.mobile.ui.flowlogin.vtsthirdfactor.VtsThirdFactorViewModel;

/**
 * Base binding of the VTS third factor screen (fragment_third_factor_vts): its views and the two
 * variables, the view model and the keyboard (error state).
 */
public abstract class VtsThirdFactorBinding extends ViewDataBinding {
    public final ComposeButtonViewWrapper verifyButton;
    public final FrameLayout container;
    public final TextView titleText;
    public final TextView descriptionText;
    public final ProgressView progressView;
    public final ImageView qrCodeImage;
    public final OrientedScrollablePhaseConstraintLayout phaseLayout;
    public final TextInputEditText codeInput;
    public final TextInputLayout codeInputLayout;

    /**
     * Starts null, and getViewModel returns it unchecked, so callers must handle a missing view
     * model as the annotation says.
     */
    @Nullable
    protected VtsThirdFactorViewModel mViewModel;
    /**
     * Kept separate from the view model, so it can be set or left null regardless of mViewModel.
     */
    @Nullable
    protected ErrorState mErrorState;

    /**
     * The views arrive in the same order as the fields, after the three arguments for
     * ViewDataBinding. ViewDataBinding must be constructed before any field is assigned.
     */
    protected VtsThirdFactorBinding(Object bindingComponent, View root, int localFieldCount,
                                    ComposeButtonViewWrapper verifyButton, FrameLayout container,
                                    TextView titleText, TextView descriptionText, ProgressView progressView,
                                    ImageView qrCodeImage, OrientedScrollablePhaseConstraintLayout phaseLayout,
                                    TextInputEditText codeInput, TextInputLayout codeInputLayout) {
        super(bindingComponent, root, localFieldCount);
        this.verifyButton = verifyButton;
        this.container = container;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.progressView = progressView;
        this.qrCodeImage = qrCodeImage;
        this.phaseLayout = phaseLayout;
        this.codeInput = codeInput;
        this.codeInputLayout = codeInputLayout;
    }

    @Nullable
    public VtsThirdFactorViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable VtsThirdFactorViewModel viewModel);

    @Nullable
    public ErrorState getErrorState() {
        return mErrorState;
    }

    /**
     * Abstract like setViewModel, so the subclass's implementation stores both variables.
     */
    public abstract void setErrorState(@Nullable ErrorState errorState);
}
