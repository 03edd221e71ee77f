/*
 * Abstract data binding for the activation code step. The constructor stores fifteen views as
 * public final fields. Three variables (the view model, the action handler and the view state) sit
 * in protected fields, with plain getters and abstract setters for subclasses to implement.
 */
package com.sydaren.mobile.impl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sydaren.mobile.ui.binding.ComposeButtonViewWrapper;
import com.sydaren.mobile.ui.customViews.OrientedScrollablePhaseConstraintLayout;
import com.sydaren.mobile.ui.customViews.ProgressView;
import com.sydaren.mobile.ui.customViews.SplittedCodeView;
import com.sydaren.mobile.ui.flowlogin.activationcode.ActivationCodeViewModel;

/**
 * Binding of the activation code step of the login flow (layout fragment_activation_code): the
 * code in the split code view; the captcha (image, reload icon, answer field) shown once the
 * server asks for one.
 */
public abstract class ActivationCodeBindingBase extends ViewDataBinding {
    /** The captcha answer. */
    public final TextInputEditText activationCodeInput;
    /**
     * Each view field is final and assigned once in the constructor, so a binding keeps the same
     * views for its lifetime.
     */
    public final ImageView captchaImage;
    public final ImageView resendIcon;
    public final TextInputLayout activationCodeLayout;
    public final FrameLayout captchaFrame;
    public final ComposeButtonViewWrapper actionButton;
    public final OrientedScrollablePhaseConstraintLayout contentLayout;
    public final ConstraintLayout captchaContainer;
    public final LinearLayout labelContainer;
    public final TextView helperContainer;
    public final TextView labelText;
    public final ProgressView resendLabel;
    public final TextView helpLabel;
    public final SplittedCodeView splitCodeView;
    public final TextView submitLabel;

    /**
     * The three variables are null until their setters run, so code reading them through the
     * getters must allow for null.
     */
    protected ActivationCodeViewModel viewModel;
    /**
     * The field is typed as the base ActionHandler, so any subclass of it, such as
     * ActivationCodeHandler, can be set here.
     */
    protected ActionHandler actionHandler;
    protected ErrorState viewState;

    /**
     * Several parameters share a type (four TextViews and two ImageViews), so swapping two of them
     * still compiles but binds the wrong views; keep the argument order in step with the
     * assignments below.
     */
    protected ActivationCodeBindingBase(Object bindingComponent, View root, int localFieldCount,
            TextInputEditText activationCodeInput, ImageView captchaImage, ImageView resendIcon,
            TextInputLayout activationCodeLayout, FrameLayout captchaFrame, ComposeButtonViewWrapper actionButton,
            OrientedScrollablePhaseConstraintLayout contentLayout, ConstraintLayout captchaContainer,
            LinearLayout labelContainer, TextView helperContainer, TextView labelText, ProgressView resendLabel,
            TextView helpLabel, SplittedCodeView splitCodeView, TextView submitLabel) {
        // ViewDataBinding takes the binding component, root and local field count first, as Java
        // requires, before the view fields are filled.
        super(bindingComponent, root, localFieldCount);
        this.activationCodeInput = activationCodeInput;
        this.captchaImage = captchaImage;
        this.resendIcon = resendIcon;
        this.activationCodeLayout = activationCodeLayout;
        this.captchaFrame = captchaFrame;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.captchaContainer = captchaContainer;
        this.labelContainer = labelContainer;
        this.helperContainer = helperContainer;
        this.labelText = labelText;
        this.resendLabel = resendLabel;
        this.helpLabel = helpLabel;
        this.splitCodeView = splitCodeView;
        this.submitLabel = submitLabel;
    }

    /**
     * Getters return the stored field directly; only the abstract setters change these values.
     */
    public ActivationCodeViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(ActivationCodeViewModel viewModel);

    public ActionHandler getActionHandler() {
        return actionHandler;
    }

    public abstract void setActionHandler(ActionHandler actionHandler);

    /** The secure keyboard of the form, handed to the split code view. */
    public ErrorState getViewState() {
        return viewState;
    }

    public abstract void setViewState(ErrorState viewState);
}
