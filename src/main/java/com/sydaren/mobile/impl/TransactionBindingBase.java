/*
 * Data-binding base for a transaction layout. It keeps final references to two buttons, a logo
 * image, title and subtitle text views and a guideline, plus one mutable TransactionViewModel
 * variable for the layout's bindings.
 */
package com.sydaren.mobile.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.sydaren.mobile.ui.binding.ComposeButtonViewWrapper;
import com.sydaren.mobile.ui.binding.ComposeTextButtonViewWrapper;
import com.sydaren.mobile.ui.fragments.main.transaction.TransactionViewModel;

public abstract class TransactionBindingBase extends ViewDataBinding {
  public final ComposeTextButtonViewWrapper primaryButton;
  public final ImageView logoImage;
  public final ComposeButtonViewWrapper secondaryButton;
  public final TextView titleText;
  public final Guideline guideline;
  public final TextView subtitleText;
  /**
   * This is the only non-final field, so the handler can be assigned or replaced after the binding
   * exists.
   */
  public TransactionViewModel mTransactionHandler;

  public TransactionBindingBase(Object component, View root, int localFieldCount,
      ComposeTextButtonViewWrapper primaryButton, ImageView logoImage,
      ComposeButtonViewWrapper secondaryButton, TextView titleText, Guideline guideline,
      TextView subtitleText) {
    // The binding plumbing goes to ViewDataBinding first, and only then are the views stored.
    super(component, root, localFieldCount);
    this.primaryButton = primaryButton;
    this.logoImage = logoImage;
    this.secondaryButton = secondaryButton;
    this.titleText = titleText;
    this.guideline = guideline;
    this.subtitleText = subtitleText;
  }
}
