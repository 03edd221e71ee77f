/*
 * Holds view references and bound variables for an email verification screen. The constructor
 * passes the binding component, root view and local field count to ViewDataBinding. It then stores
 * the ten views that the screen's code and layout expressions reach. An error state, an action
 * handler and the view model are held in fields. Concrete subclasses supply the three abstract
 * setters that change them.
 */
package com.sydaren.mobile.impl;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sydaren.mobile.ui.binding.ComposeButtonViewWrapper;
import com.sydaren.mobile.ui.customViews.ProgressView;
import com.sydaren.mobile.ui.flowlogin.emailverification.EmailVerificationViewModel;

public abstract class FragmentEmailVerificationBinding extends ViewDataBinding {
  /**
   * The view fields are final and assigned once in the constructor.
   */
  public final TextView messageView;

  public final ConstraintLayout contentLayout;

  public final ConstraintLayout footerLayout;

  public final ComposeButtonViewWrapper submitButton;

  public final TextInputEditText emailInput;

  public final TextInputLayout emailInputLayout;

  public final ProgressView progressView;

  public final ConstraintLayout rootLayout;

  public final TextView errorView;

  public final TextView resendView;

  /**
   * These variables are changed through setData, setState and setViewModel, which concrete
   * subclasses implement.
   */
  public ErrorState dataModel;

  public ActionHandler stateModel;

  public EmailVerificationViewModel viewModel;

  public FragmentEmailVerificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView messageView, ConstraintLayout contentLayout,
      ConstraintLayout footerLayout, ComposeButtonViewWrapper submitButton,
      TextInputEditText emailInput, TextInputLayout emailInputLayout, ProgressView progressView,
      ConstraintLayout rootLayout, TextView errorView, TextView resendView) {
    // Java requires the superclass call first, before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.messageView = messageView;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.submitButton = submitButton;
    this.emailInput = emailInput;
    this.emailInputLayout = emailInputLayout;
    this.progressView = progressView;
    this.rootLayout = rootLayout;
    this.errorView = errorView;
    this.resendView = resendView;
  }

  public abstract void setData(ErrorState data);

  public abstract void setState(ActionHandler state);

  public abstract void setViewModel(EmailVerificationViewModel viewModel);
}
