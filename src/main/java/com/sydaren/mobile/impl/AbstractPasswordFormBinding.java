/*
 * Data-binding base class that holds final references to the views of a password form. Those views
 * are a token input, new and confirm password inputs with their layouts, a submit layout, a
 * progress container and view, a scroll layout, four Compose hosts, a footer button and a title.
 * The constructor hands the container, the root view and the observable count to ViewDataBinding,
 * then stores each view once. The two variables, a SecurityQuestionModel and an ErrorState, have
 * abstract setters that each subclass defines.
 */
package com.sydaren.mobile.impl;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sydaren.mobile.ui.binding.ComposeTextButtonViewWrapper;
import com.sydaren.mobile.ui.customViews.OrientedScrollablePhaseConstraintLayout;
import com.sydaren.mobile.ui.customViews.ProgressView;

public abstract class AbstractPasswordFormBinding extends ViewDataBinding {
    public final TextView titleText;
    public final TextInputEditText tokenInput;
    public final TextInputLayout newPasswordLayout;
    public final TextInputEditText newPasswordInput;
    public final TextInputLayout confirmPasswordLayout;
    public final TextInputEditText confirmPasswordInput;
    public final TextInputLayout submitLayout;
    public final LinearLayoutCompat progressContainer;
    public final ProgressView progressView;
    public final ComposeTextButtonViewWrapper footerButton;
    public final OrientedScrollablePhaseConstraintLayout scrollLayout;
    public final ComposeView headerCompose;

    public final ComposeView formCompose;

    public final ComposeView bodyCompose;

    public final ComposeView actionsCompose;

    /**
     * This constructor does not assign it, so it stays null until other code sets it.
     */
    public SecurityQuestionModel uiState;

    /**
     * Like uiState, it is left null by this constructor.
     */
    public ErrorState pendingState;

    /**
     * elements goes to ViewDataBinding as the number of observable slots the binding may register.
     * The view parameters come in a different order from the fields, with titleText last, so
     * callers must follow this signature and not the field order.
     */
    public AbstractPasswordFormBinding(Object container, View view, int elements, TextInputEditText tokenInput,
                                       TextInputLayout newPasswordLayout,
                                       TextInputEditText newPasswordInput, TextInputLayout confirmPasswordLayout,
                                       TextInputEditText confirmPasswordInput, TextInputLayout submitLayout,
                                       LinearLayoutCompat progressContainer, ProgressView progressView,
                                       OrientedScrollablePhaseConstraintLayout scrollLayout,
                                       ComposeView headerCompose, ComposeView formCompose,
                                       ComposeView bodyCompose, ComposeView actionsCompose,
                                       ComposeTextButtonViewWrapper footerButton,
                                       TextView titleText) {
        super(container, view, elements);
        this.tokenInput = tokenInput;
        this.newPasswordLayout = newPasswordLayout;
        this.newPasswordInput = newPasswordInput;
        this.confirmPasswordLayout = confirmPasswordLayout;
        this.confirmPasswordInput = confirmPasswordInput;
        this.submitLayout = submitLayout;
        this.progressContainer = progressContainer;
        this.progressView = progressView;
        this.scrollLayout = scrollLayout;
        this.headerCompose = headerCompose;
        this.formCompose = formCompose;
        this.bodyCompose = bodyCompose;
        this.actionsCompose = actionsCompose;
        this.footerButton = footerButton;
        this.titleText = titleText;
    }

    /**
     * Abstract: what storing a new model triggers, and how null is treated, is left to each
     * subclass.
     */
    public abstract void setUiState(SecurityQuestionModel questionsSetUiState);

    /**
     * Abstract counterpart of setUiState for the ErrorState variable.
     */
    public abstract void setViewState(ErrorState exception);
}
