/*
 * Abstract data-binding base for a transaction footer. The subclass constructor supplies the
 * status and subtitle texts, the action button, the guideline and the icon, which are kept as
 * final fields for the binding's life.
 */
package com.sydaren.mobile.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.sydaren.mobile.ui.binding.ComposeTextButtonViewWrapper;
import com.sydaren.mobile.ui.fragments.main.transaction.TransactionState;
import com.sydaren.mobile.ui.fragments.main.transaction.TransactionViewModel;

public abstract class TransactionFooterBinding extends androidx.databinding.ViewDataBinding {

  public final TextView statusText;

  public final ComposeTextButtonViewWrapper actionButton;
  /**
   * transactionState and uiState are the binding's variables; unlike the views they are mutable
   * and stay null until set.
   */
  public TransactionViewModel   transactionState;

  public TransactionState.Step uiState;
  public final Guideline guideline;
  public final ImageView iconImage;
  public final TextView subtitleText;

  public TransactionFooterBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView statusText, ComposeTextButtonViewWrapper actionButton, Guideline guideline, ImageView iconImage, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.statusText = statusText;
    this.actionButton = actionButton;
    this.guideline = guideline;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
  }
}
