/*
 * Holds the views of the new password screen and the variables its layout binds. The constructor
 * passes its first three arguments to ViewDataBinding and keeps each view in a public final field,
 * so these references never change after construction. The view model and the error state have
 * abstract setters whose work a concrete subclass defines. The keyboard controller is a plain
 * field that is set and read without touching any view.
 */
package com.sydaren.mobile.impl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sydaren.mobile.ui.binding.ComposeButtonViewWrapper;
import com.sydaren.mobile.ui.customViews.OrientedScrollablePhaseConstraintLayout;
import com.sydaren.mobile.ui.customViews.ProgressView;
import com.sydaren.mobile.ui.flowlogin.password.PasswordViewModel;

/** Binding of the new password step of the login flow (layout fragment_new_password). */
public abstract class NewPasswordBinding extends ViewDataBinding {
    public final OrientedScrollablePhaseConstraintLayout contentLayout;
    public final TextInputEditText newPasswordInput;
    public final TextInputLayout newPasswordLayout;
    public final TextInputEditText confirmPasswordInput;
    public final TextInputLayout confirmPasswordLayout;
    public final ComposeButtonViewWrapper submitButton;
    public final ProgressView progressView;
    public final FrameLayout messageContainer;
    public final TextView headerText;
    public final TextView titleText;

    /**
     * This class never assigns it; getPasswordViewModel returns whatever a subclass stores here.
     */
    protected PasswordViewModel viewModel;
    protected ErrorState viewState;
    /** The secure keyboard attached to both password fields; kept so that it lives as long as the view. */
    protected SecureKeyboardController keyboardController;

    /**
     * The view arguments come in the same order as the fields are declared, and each is stored as
     * given, null or not.
     */
    protected NewPasswordBinding(Object bindingComponent, View root, int localFieldCount,
            OrientedScrollablePhaseConstraintLayout contentLayout, TextInputEditText newPasswordInput,
            TextInputLayout newPasswordLayout, TextInputEditText confirmPasswordInput,
            TextInputLayout confirmPasswordLayout, ComposeButtonViewWrapper submitButton,
            ProgressView progressView, FrameLayout messageContainer, TextView headerText, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
        this.newPasswordInput = newPasswordInput;
        this.newPasswordLayout = newPasswordLayout;
        this.confirmPasswordInput = confirmPasswordInput;
        this.confirmPasswordLayout = confirmPasswordLayout;
        this.submitButton = submitButton;
        this.progressView = progressView;
        this.messageContainer = messageContainer;
        this.headerText = headerText;
        this.titleText = titleText;
    }

    public PasswordViewModel getPasswordViewModel() {
        return viewModel;
    }

    /**
     * How the model reaches the layout is up to the concrete binding, which also decides whether
     * viewModel is filled in.
     */
    public abstract void setPasswordViewModel(PasswordViewModel viewModel);

    public abstract void setViewState(ErrorState viewState);

    public SecureKeyboardController getKeyboardController() {
        return keyboardController;
    }

    /**
     * Stores the reference only; a later call replaces it, and no view is rebound.
     */
    public void setKeyboardController(SecureKeyboardController keyboardController) {
        this.keyboardController = keyboardController;
    }
}
