/*
 * Declares the views and bound variables of a data-bound SMS link verification layout. The
 * constructor stores each view it is given. The variable setters are abstract, so only a subclass
 * fills mViewModel, viewStateValue and mSmsLinkState; the getters here just return those fields,
 * which stay null until the matching setter has run.
 */
package com.sydaren.mobile.impl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.sydaren.mobile.ui.binding.ComposeButtonViewWrapper;
import com.sydaren.mobile.ui.customViews.ProgressView;
import com.sydaren.mobile.ui.flowlogin.smslinkverification.SmsLinkState;

public abstract class SmsLinkVerificationBaseBinding extends ViewDataBinding {
    public final TextView emailField;
    public final LottieAnimationView messageLottieView;
    public final ComposeButtonViewWrapper submitButton;
    public final ProgressBar verificationCodeProgressBar;
    public final TextView verificationCodeTextView;
    public final ProgressView verificationRegionLoading;
    public final TextView errorText;
    public final TextView resendText;
    public final FrameLayout containerLayout;
    // variables
    protected LottieAnimationHolder viewStateValue;
    protected SmsLinkState mSmsLinkState;
    protected CountdownViewModel mViewModel;

    /**
     * Several fields take parameters of other names: titleText goes to emailField, animationView
     * to messageLottieView, progressBar to verificationCodeProgressBar, subtitleText to
     * verificationCodeTextView and progressView to verificationRegionLoading.
     */
    public SmsLinkVerificationBaseBinding(Object bindingComponent, View root, int localFieldCount, TextView titleText, LottieAnimationView animationView, ComposeButtonViewWrapper submitButton, ProgressBar progressBar, TextView subtitleText, ProgressView progressView, TextView errorText, TextView resendText, FrameLayout containerLayout) {
        super(bindingComponent, root, localFieldCount);
        this.emailField = titleText;
        this.messageLottieView = animationView;
        this.submitButton = submitButton;
        this.verificationCodeProgressBar = progressBar;
        this.verificationCodeTextView = subtitleText;
        this.verificationRegionLoading = progressView;
        this.errorText = errorText;
        this.resendText = resendText;
        this.containerLayout = containerLayout;
    }

    public abstract void setViewModel(CountdownViewModel viewModel);

    public CountdownViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * The setter is named setViewStateValue while its getter is getViewState; the getter reads
     * viewStateValue.
     */
    public abstract void setViewStateValue(LottieAnimationHolder viewState);

    public LottieAnimationHolder getViewState() {
        return this.viewStateValue;
    }

    public abstract void setSmsLinkState(SmsLinkState smsLinkState);

    public SmsLinkState getSmsLinkState() {
        return mSmsLinkState;
    }
}
