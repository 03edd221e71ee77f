/*
 * Holds the views of the second-factor screen and the variables a subclass binds to them. The
 * constructor receives each view already found in the inflated layout and hands the binding
 * component, root and local-field count to ViewDataBinding. The view model and the ErrorState are
 * set only through abstract setters that a subclass implements. The keyboard is plain storage:
 * setKeyboard keeps the reference and getKeyboard returns it.
 */
package com.sydaren.mobile.impl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sydaren.mobile.ui.binding.ComposeButtonViewWrapper;
import com.sydaren.mobile.ui.binding.ComposeTextButtonViewWrapper;
import com.sydaren.mobile.ui.customViews.OrientedScrollablePhaseConstraintLayout;
import com.sydaren.mobile.ui.customViews.ProgressView;
import com.sydaren.mobile.ui.flowlogin.secondfactor.SecondFactorViewModel;

/** Binding of the second-factor screen of the login flow (layout fragment_second_factor). */
public abstract class SecondFactorBinding extends ViewDataBinding {
    public final FrameLayout rootLayout;
    public final OrientedScrollablePhaseConstraintLayout contentLayout;
    public final ComposeTextButtonViewWrapper textButton;
    public final ComposeButtonViewWrapper primaryButton;
    public final TextView headerTextView;
    public final TextView titleTextView;
    public final FrameLayout messageContainer;
    public final ProgressView progressView;
    public final ImageView iconView;
    public final TextInputEditText codeInput;
    public final TextInputLayout codeInputLayout;

    /**
     * Null until something assigns it; getViewModel returns it as it is, so callers may get null.
     */
    protected SecondFactorViewModel viewModel;
    protected ErrorState errorState;
    /** The secure keyboard attached to the code field; kept so that it lives as long as the view. */
    protected SecureKeyboardController keyboard;

    /**
     * Each view argument goes unchecked and unchanged into the final field of the same role.
     */
    protected SecondFactorBinding(Object bindingComponent, View root, int localFieldCount,
            FrameLayout rootLayout, OrientedScrollablePhaseConstraintLayout contentLayout,
            ComposeTextButtonViewWrapper textButton, ComposeButtonViewWrapper primaryButton,
            TextView headerTextView, TextView titleTextView, FrameLayout messageContainer,
            ProgressView progressView, ImageView iconView, TextInputEditText codeInput,
            TextInputLayout codeInputLayout) {
        // ViewDataBinding is set up first; localFieldCount is how many observable fields the
        // binding tracks.
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.textButton = textButton;
        this.primaryButton = primaryButton;
        this.headerTextView = headerTextView;
        this.titleTextView = titleTextView;
        this.messageContainer = messageContainer;
        this.progressView = progressView;
        this.iconView = iconView;
        this.codeInput = codeInput;
        this.codeInputLayout = codeInputLayout;
    }

    public SecondFactorViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(SecondFactorViewModel viewModel);

    /**
     * Takes the screen's ErrorState; this class gives it no body, only the errorState field a
     * subclass can fill.
     */
    public abstract void setRequest(ErrorState request);

    public SecureKeyboardController getKeyboard() {
        return keyboard;
    }

    /**
     * Only stores the reference; unlike the abstract setters, nothing here asks for a rebind.
     */
    public void setKeyboard(SecureKeyboardController keyboard) {
        this.keyboard = keyboard;
    }
}
