/*
 * Holds the views of the user id and password screen, as final fields the constructor fills once,
 * and three bound objects: the LoginViewModel, a KeyboardController under the name errorState, and
 * the SecureKeyboardController. The view model and errorState are set through abstract setters
 * that a subclass implements. The keyboard controller is a plain field whose setter only stores
 * the reference. Of the three, only errorState has no getter here.
 */
package com.sydaren.mobile.impl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sydaren.mobile.ui.binding.ComposeButtonViewWrapper;
import com.sydaren.mobile.ui.binding.ComposeTextButtonViewWrapper;
import com.sydaren.mobile.ui.customViews.ProgressView;
import com.sydaren.mobile.ui.flowlogin.login.LoginViewModel;

/** Binding of the user id / password screen of the login flow (layout fragment_login_user_password). */
public abstract class LoginBinding extends ViewDataBinding {
    public final LinearLayout linearContainer;
    public final ComposeTextButtonViewWrapper secondaryButton;
    public final FrameLayout frameContainer;
    public final FrameLayout dataContainer;
    public final ComposeButtonViewWrapper primaryButton;
    public final TextInputEditText passwordInput;
    public final TextInputLayout passwordLayout;
    public final TextView helpView;
    public final ImageView image;
    public final ConstraintLayout rootLayout;
    public final ProgressView progressView;
    public final TextInputEditText userIdInput;
    public final TextInputLayout userIdLayout;
    public final Guideline guideline;
    /**
     * Null until a subclass's setViewModel stores a model here; getViewModel only reads this
     * field.
     */
    protected LoginViewModel viewModel;
    /**
     * No getter is declared, so code outside the package and its subclasses can only set it,
     * through setErrorState.
     */
    protected KeyboardController errorState;
    /** The secure keyboard attached to the two fields; kept so that it lives as long as the view. */
    protected SecureKeyboardController keyboardController;

    protected LoginBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout linearContainer, ComposeTextButtonViewWrapper secondaryButton,
            FrameLayout frameContainer, FrameLayout dataContainer, ComposeButtonViewWrapper primaryButton,
            TextInputEditText passwordInput, TextInputLayout passwordLayout, TextView helpView,
            ImageView image, ConstraintLayout rootLayout, ProgressView progressView,
            TextInputEditText userIdInput, TextInputLayout userIdLayout, Guideline guideline) {
        // localFieldCount goes to ViewDataBinding, which sizes its table of observed fields from
        // it.
        super(bindingComponent, root, localFieldCount);
        this.linearContainer = linearContainer;
        this.secondaryButton = secondaryButton;
        this.frameContainer = frameContainer;
        this.dataContainer = dataContainer;
        this.primaryButton = primaryButton;
        this.passwordInput = passwordInput;
        this.passwordLayout = passwordLayout;
        this.helpView = helpView;
        this.image = image;
        this.rootLayout = rootLayout;
        this.progressView = progressView;
        this.userIdInput = userIdInput;
        this.userIdLayout = userIdLayout;
        this.guideline = guideline;
    }

    public LoginViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(LoginViewModel viewModel);

    /**
     * Abstract like setViewModel; how the state reaches the views depends on the subclass.
     */
    public abstract void setErrorState(KeyboardController errorState);

    public SecureKeyboardController getKeyboardController() {
        return keyboardController;
    }

    /**
     * Only assigns the field, with no rebind or other step after it, so a new controller just
     * replaces the old reference.
     */
    public void setKeyboardController(SecureKeyboardController keyboardController) {
        this.keyboardController = keyboardController;
    }
}
