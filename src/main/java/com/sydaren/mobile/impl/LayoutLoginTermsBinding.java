/*
 * Holds the views of the terms step and the TermsViewModel they are bound to, as final fields the
 * constructor fills once. A concrete subclass implements setViewModel, while getViewModel only
 * reads the protected mViewModel field. The two therefore agree only if that implementation stores
 * the model there.
 */
package com.sydaren.mobile.impl;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sydaren.mobile.ui.binding.ComposeButtonViewWrapper;
import com.sydaren.mobile.ui.customViews.ProgressView;
import com.sydaren.mobile.ui.flowlogin.terms.TermsViewModel;

/** Binding of the terms step of the login flow (layout fragment_terms_and_conditions). */
public abstract class LayoutLoginTermsBinding extends ViewDataBinding {
    public final ComposeButtonViewWrapper actionButton;
    public final LinearLayout linearLayout;
    public final ConstraintLayout rootLayout;
    public final ProgressView progressView;
    public final SwitchCompat firstSwitch;
    public final SwitchCompat secondSwitch;
    public final TextView termsTextView;
    public final WebView webview;

    /**
     * Null until a subclass stores a model in it, so getViewModel can return null before
     * setViewModel has run.
     */
    protected TermsViewModel mViewModel;

    protected LayoutLoginTermsBinding(Object bindingComponent, View root, int localFieldCount,
            ComposeButtonViewWrapper actionButton, LinearLayout linearLayout, ConstraintLayout rootLayout,
            ProgressView progressView, SwitchCompat firstSwitch, SwitchCompat secondSwitch,
            TextView termsTextView, WebView webview) {
        // localFieldCount goes to ViewDataBinding, which sizes its table of observed fields from
        // it.
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.linearLayout = linearLayout;
        this.rootLayout = rootLayout;
        this.progressView = progressView;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.termsTextView = termsTextView;
        this.webview = webview;
    }

    public TermsViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(TermsViewModel viewModel);
}
