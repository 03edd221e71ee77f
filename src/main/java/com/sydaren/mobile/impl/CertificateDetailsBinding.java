/*
 * Data-binding base whose public final fields reference thirty views named for certificate
 * properties, labels, containers and loading indicators, plus the current
 * CertificateDetailsViewModel. The constructor hands the binding component, root view and local
 * field count to ViewDataBinding, then stores every view exactly as received. A concrete subclass
 * must implement setViewModel, while getViewModel only reads the stored field. Callers get views
 * straight from these fields, so renaming or retyping one changes the public surface of the
 * binding.
 */
package com.sydaren.mobile.impl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.sydaren.mobile.ui.customViews.CopyEnabledTextView;
import com.sydaren.mobile.ui.customViews.ProgressView;
import com.sydaren.mobile.ui.fragments.certificatedetails.CertificateDetailsViewModel;

public abstract class CertificateDetailsBinding extends ViewDataBinding {

  /**
   * Each view field is set once in the constructor and, being final, never reassigned; no null
   * checks are made.
   */
  public final TextView certificateLabel;

  public final TextView certificateValue;

  public final ConstraintLayout headerContainer;

  public final FrameLayout headerIconFrame;

  public final TextView issuerLabel;

  public final TextView issuerValue;

  public final ConstraintLayout detailsContainer;

  public final FrameLayout detailsIconFrame;

  public final TextView validFromLabel;

  public final TextView validFromValue;

  public final TextView validToLabel;

  public final TextView validToValue;

  public final NestedScrollView contentScrollView;

  public final ProgressView progressView;

  public final ShimmerFrameLayout shimmerLoader;

  public final TextView serialNumberValue;

  public final CopyEnabledTextView copyableTextView;

  public final CardView certificateCard;

  public final ImageView statusIcon;

  public final LinearLayout actionContainer;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView footerText;

  public final TextView expiryValue;

  public final SwipeRefreshLayout refreshLayout;

  public final TextView usageLabel;

  public final TextView usageValue;

  public final TextView policyLabel;

  public final TextView policyValue;

  public final TextView statusText;

  /**
   * Not final, and nothing in this class assigns it, so it stays null until code elsewhere sets
   * it, such as a setViewModel implementation.
   */
  public CertificateDetailsViewModel mViewModel;

  /**
   * After the three base arguments come thirty views; many share the TextView type, so arguments
   * passed in the wrong order still compile and silently bind the wrong views.
   */
  public CertificateDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView certificateLabel, TextView certificateValue, ConstraintLayout headerContainer,
      FrameLayout headerIconFrame, TextView issuerLabel, TextView issuerValue,
      ConstraintLayout detailsContainer, FrameLayout detailsIconFrame, TextView validFromLabel,
      TextView validFromValue, TextView validToLabel, TextView validToValue,
      NestedScrollView contentScrollView, ProgressView progressView, ShimmerFrameLayout shimmerLoader,
      TextView serialNumberValue, CopyEnabledTextView copyableTextView, CardView certificateCard,
      ImageView statusIcon, LinearLayout actionContainer, TextView titleText, TextView subtitleText,
      TextView footerText, TextView expiryValue, SwipeRefreshLayout refreshLayout,
      TextView usageLabel, TextView usageValue, TextView policyLabel, TextView policyValue,
      TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.certificateLabel = certificateLabel;
    this.certificateValue = certificateValue;
    this.headerContainer = headerContainer;
    this.headerIconFrame = headerIconFrame;
    this.issuerLabel = issuerLabel;
    this.issuerValue = issuerValue;
    this.detailsContainer = detailsContainer;
    this.detailsIconFrame = detailsIconFrame;
    this.validFromLabel = validFromLabel;
    this.validFromValue = validFromValue;
    this.validToLabel = validToLabel;
    this.validToValue = validToValue;
    this.contentScrollView = contentScrollView;
    this.progressView = progressView;
    this.shimmerLoader = shimmerLoader;
    this.serialNumberValue = serialNumberValue;
    this.copyableTextView = copyableTextView;
    this.certificateCard = certificateCard;
    this.statusIcon = statusIcon;
    this.actionContainer = actionContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.expiryValue = expiryValue;
    this.refreshLayout = refreshLayout;
    this.usageLabel = usageLabel;
    this.usageValue = usageValue;
    this.policyLabel = policyLabel;
    this.policyValue = policyValue;
    this.statusText = statusText;
  }

  /**
   * Abstract, so each concrete subclass decides how the model is applied.
   */
  public abstract void setViewModel(CertificateDetailsViewModel viewModel);

  /**
   * Returns the field directly, with no copy and no null check.
   */
  public CertificateDetailsViewModel getViewModel() {
    return mViewModel;
  }
}
