package com.sydaren.mobile.impl;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * The child-view lookup of the binding classes, under the four names they call it by. Each
 * searches the root's children (not the root itself) and returns null when no view has the id.
 */
public final class ViewChildFinder {
  private ViewChildFinder() {
  }

  public static <T extends View> T findChildViewById(View rootView, int id) {
    return ViewBindings.findChildViewById(rootView, id);
  }

  public static <T extends View> T find(View rootView, int id) {
    return ViewBindings.findChildViewById(rootView, id);
  }

  public static <T extends View> T findChild(View rootView, int id) {
    return ViewBindings.findChildViewById(rootView, id);
  }

  public static <T extends View> T findChildView(View rootView, int id) {
    return ViewBindings.findChildViewById(rootView, id);
  }
}
