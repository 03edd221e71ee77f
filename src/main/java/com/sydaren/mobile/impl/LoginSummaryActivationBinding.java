/*
 * Holds the five summary-row views of a data-binding layout and the click handler its binding
 * expressions read. The row views are final and assigned once in the constructor. Storing a
 * handler is left to the implementing binding class through the abstract setClickHandler.
 */
package com.sydaren.mobile.impl;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.sydaren.mobile.ui.flowlogin.summary.LoginSummaryActivationFragment;
import com.sydaren.mobile.ui.onlineActivation.fragments.summary.CertificateDetailView;

/**
 * Binding of layout_login_summary_activation: the five summary rows and the continue handler.
 */
public abstract class LoginSummaryActivationBinding extends ViewDataBinding {
    public final CertificateDetailView btnChallenge;
    public final CertificateDetailView btnReference;
    public final CertificateDetailView btnApp;
    public final CertificateDetailView btnOtp;
    public final CertificateDetailView btnMobileQtty;

    /**
     * Stays null until the implementing binding's setClickHandler assigns it, and getClickHandler
     * returns it unchanged.
     */
    protected LoginSummaryActivationFragment.ClickHandler mClickHandler;

    public LoginSummaryActivationBinding(Object bindingComponent, View root, int localFieldCount,
            CertificateDetailView btnChallenge, CertificateDetailView btnReference,
            CertificateDetailView btnApp, CertificateDetailView btnOtp,
            CertificateDetailView btnMobileQtty) {
        // The base class is given the root view and the count of observed local fields before the
        // row views are stored.
        super(bindingComponent, root, localFieldCount);
        this.btnChallenge = btnChallenge;
        this.btnReference = btnReference;
        this.btnApp = btnApp;
        this.btnOtp = btnOtp;
        this.btnMobileQtty = btnMobileQtty;
    }

    public LoginSummaryActivationFragment.ClickHandler getClickHandler() {
        return mClickHandler;
    }

    public abstract void setClickHandler(LoginSummaryActivationFragment.ClickHandler clickHandler);
}
