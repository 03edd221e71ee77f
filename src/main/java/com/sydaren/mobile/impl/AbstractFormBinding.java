/*
 * Data-binding base for a form row made of a label, a text input field and a message view.
 * Subclasses implement the two setters that assign the view model and the error-state handler to
 * the public fields.
 */
package com.sydaren.mobile.impl;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

public abstract class AbstractFormBinding extends ViewDataBinding {

  public final TextView labelView;

  public final TextInputEditText inputField;

  public final TextView messageView;

  public LazyDependency viewModel;

  public ErrorState handler;

  public AbstractFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView labelView, TextInputEditText inputField, TextView messageView) {
    // The binding component, root view and local field count go to ViewDataBinding first, and only
    // then are the three view references stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.labelView = labelView;
    this.inputField = inputField;
    this.messageView = messageView;
  }

  public abstract void setViewModel(LazyDependency viewModel);

  public abstract void setHandler(ErrorState handler);
}
