package com.sydaren.mobile.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of the OTP input layout. Every field is final and set once in the constructor.
 */
public abstract class OtpInputBinding extends ViewDataBinding {
    public final LinearLayout codeLayout;
    public final LinearLayout headerLayout;
    public final LinearLayout keypadLayout;
    public final NestedScrollView scrollView;

    public final TextView titleText;
    public final TextView messageText;

    public final TextView hintText;
    public OtpInputBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout headerLayout , LinearLayout codeLayout
        , LinearLayout keypadLayout , NestedScrollView scrollView
        , TextView titleText , TextView messageText
        , TextView hintText) {
        // localFieldCount is how many observable fields a subclass may register.
        super(bindingComponent, root, localFieldCount);
        this.headerLayout = headerLayout;
        this.codeLayout = codeLayout;
        this.keypadLayout = keypadLayout;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.messageText = messageText;
        this.hintText = hintText;
    }
}
