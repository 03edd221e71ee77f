/*
 * Static forwarders to the view-binding library's child lookup and to ViewCompat's window-insets
 * listener.
 */
package com.sydaren.mobile.impl;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

/**
 * View helpers of the binding classes and base activities.
 */
public final class ViewBindings {
  private ViewBindings() {
  }

  /**
   * Searches only the root's children, not the root itself, and returns null when no view has the
   * id.
   */
  public static <T extends View> T findChildViewById(View rootView, int id) {
    return androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
  }

  public static void setInsetsListener(View view, OnApplyWindowInsetsListener listener) {
    ViewCompat.setOnApplyWindowInsetsListener(view, listener);
  }
}
