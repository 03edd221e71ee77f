/*
 * Abstract data-binding base for a card with a shimmer placeholder. The subclass constructor
 * passes in the card, the content layout, the ShimmerFrameLayout and the image view, which are
 * stored as final fields and stay fixed for the binding's life.
 */
package com.sydaren.mobile.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class ShimmerCardBinding extends androidx.databinding.ViewDataBinding {

  public final CardView cardContainer;

  public final LinearLayout contentLayout;

  public final ShimmerFrameLayout shimmerLayout;

  public final ImageView imageView;

  /**
   * _localFieldCount goes to ViewDataBinding and sets how many observable fields the binding can
   * watch.
   */
  public ShimmerCardBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardContainer, LinearLayout contentLayout, ShimmerFrameLayout shimmerLayout, ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardContainer = cardContainer;
    this.contentLayout = contentLayout;
    this.shimmerLayout = shimmerLayout;
    this.imageView = imageView;
  }
}
