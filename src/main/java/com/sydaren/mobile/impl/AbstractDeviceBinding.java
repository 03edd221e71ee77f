/*
 * Holds the view references for a data-bound layout: an action button wrapper, a title and a
 * subtitle text view. It also holds the OtpViewModel variable, which concrete subclasses receive
 * through setViewModel.
 */
package com.sydaren.mobile.impl;

import android.view.View;
import android.widget.TextView;

import com.sydaren.mobile.ui.binding.ComposeButtonViewWrapper;

public abstract class AbstractDeviceBinding extends androidx.databinding.ViewDataBinding {
    public final ComposeButtonViewWrapper actionButton;
    public final TextView subtitleView;
    public final TextView titleView;
    public OtpViewModel viewModel;

    public AbstractDeviceBinding(Object obj, View view, int i, ComposeButtonViewWrapper composeButtonViewWrapper, TextView textView, TextView textView2) {
        super(obj, view, i);
        // The first TextView argument becomes the title and the second becomes the subtitle, so
        // callers must pass them in that order.
        this.actionButton = composeButtonViewWrapper;
        this.titleView = textView;
        this.subtitleView = textView2;
    }

    public abstract void setViewModel(OtpViewModel otpViewModel);
}
