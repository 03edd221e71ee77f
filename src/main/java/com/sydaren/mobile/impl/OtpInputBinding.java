/*
 * Base for the keypad sheet binding. The constructor hands the binding component, root and
 * localFieldCount to ViewDataBinding and keeps the five views, while subclasses implement
 * setViewModel to attach a NumericKeyPadBottomViewModel held in mViewModel.
 */
package com.sydaren.mobile.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.sydaren.mobile.keyboard.numeric.NumericKeyPadBottomViewModel;
import com.sydaren.mobile.ui.customViews.NumericKeyPadView;
import com.sydaren.mobile.ui.customViews.SplittedCodeView;

/**
 * Holds the views of the keypad sheet layout. Every field is final and set once in the constructor.
 */
public abstract class OtpInputBinding extends ViewDataBinding {
    public final LinearLayout headerLayout;
    public final SplittedCodeView codeLayout;
    public final NumericKeyPadView keypadLayout;
    public final ProgressBar progressBar;
    public final TextView titleText;

    /**
     * Null until setViewModel runs. The subclass reads it at rebind and event time and treats null
     * as no data.
     */
    protected NumericKeyPadBottomViewModel mViewModel;

    /**
     * localFieldCount is the number of observable slots ViewDataBinding tracks;
     * OtpInputBindingImpl passes 6, one for each observed view model field.
     */
    public OtpInputBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout headerLayout , SplittedCodeView codeLayout
        , NumericKeyPadView keypadLayout , ProgressBar progressBar
        , TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.headerLayout = headerLayout;
        this.codeLayout = codeLayout;
        this.keypadLayout = keypadLayout;
        this.progressBar = progressBar;
        this.titleText = titleText;
    }

    public abstract void setViewModel(NumericKeyPadBottomViewModel viewModel);
}
