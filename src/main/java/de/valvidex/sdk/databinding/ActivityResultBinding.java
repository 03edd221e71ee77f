/*
 * Maps the activity_result layout onto one holder. The layout has a RelativeLayout root with two
 * buttons, two Lottie animation views, a ScrollView and five text views. inflate builds the tree
 * and can attach it, then bind resolves the ten children in a fixed order and throws at the first
 * one missing. main is the root itself, cast rather than looked up, so it and getRoot() refer to
 * the same view. Every public field is final and filled once in the constructor.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.NonNull;
import androidx.annotation.Nullable;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;

public final class ActivityResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonDone;

  @NonNull
  public final Button buttonRetry;

  @NonNull
  public final LottieAnimationView imageViewStatus;

  /**
   * The same object as rootView, set by a cast in bind.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final ScrollView resultActivityScrollview;

  @NonNull
  public final LottieAnimationView resultLogo;

  @NonNull
  public final TextView textViewInformation;

  @NonNull
  public final TextView textViewStatus;

  @NonNull
  public final TextView textViewTransactionNrContent;

  @NonNull
  public final TextView textViewTransactionNrTitle;

  @NonNull
  public final TextView userAbortFeedbackThankyou;

  /**
   * Private, so instances come only from bind, which passes a non-null value for every field.
   */
  private ActivityResultBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonDone,
      @NonNull Button buttonRetry, @NonNull LottieAnimationView imageViewStatus,
      @NonNull RelativeLayout main, @NonNull ScrollView resultActivityScrollview,
      @NonNull LottieAnimationView resultLogo, @NonNull TextView textViewInformation,
      @NonNull TextView textViewStatus, @NonNull TextView textViewTransactionNrContent,
      @NonNull TextView textViewTransactionNrTitle, @NonNull TextView userAbortFeedbackThankyou) {
    this.rootView = rootView;
    this.buttonDone = buttonDone;
    this.buttonRetry = buttonRetry;
    this.imageViewStatus = imageViewStatus;
    this.main = main;
    this.resultActivityScrollview = resultActivityScrollview;
    this.resultLogo = resultLogo;
    this.textViewInformation = textViewInformation;
    this.textViewStatus = textViewStatus;
    this.textViewTransactionNrContent = textViewTransactionNrContent;
    this.textViewTransactionNrTitle = textViewTransactionNrTitle;
    this.userAbortFeedbackThankyou = userAbortFeedbackThankyou;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is attached below, and only when
    // attachToParent is true, so it is never added twice.
    View root = inflater.inflate(R.layout.activity_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResultBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Before each lookup id takes that child's identifier, so a break leaves it at the first
      // view not found. For example, if buttonDone and buttonRetry are found but imageViewStatus
      // is not, the error names R.id.imageViewStatus and the remaining seven lookups never run.
      id = R.id.buttonDone;
      Button buttonDone = (Button) ViewChildFinder.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.buttonRetry;
      Button buttonRetry = (Button) ViewChildFinder.findChildViewById(rootView, id);
      if (buttonRetry == null) {
        break missingId;
      }

      id = R.id.imageViewStatus;
      LottieAnimationView imageViewStatus = (LottieAnimationView) ViewChildFinder.findChildViewById(rootView, id);
      if (imageViewStatus == null) {
        break missingId;
      }

      // The cast does not touch id. It fails with ClassCastException if the root is not a
      // RelativeLayout, after the three earlier lookups have already succeeded.
      RelativeLayout main = (RelativeLayout) rootView;

      // The lookup is made from the root, so the ScrollView is bound as a separate field even when
      // the views that follow sit inside it.
      id = R.id.result_activity_scrollview;
      ScrollView resultActivityScrollview = (ScrollView) ViewChildFinder.findChildViewById(rootView, id);
      if (resultActivityScrollview == null) {
        break missingId;
      }

      id = R.id.result_logo;
      LottieAnimationView resultLogo = (LottieAnimationView) ViewChildFinder.findChildViewById(rootView, id);
      if (resultLogo == null) {
        break missingId;
      }

      id = R.id.textViewInformation;
      TextView textViewInformation = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (textViewInformation == null) {
        break missingId;
      }

      id = R.id.textViewStatus;
      TextView textViewStatus = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (textViewStatus == null) {
        break missingId;
      }

      id = R.id.textViewTransactionNrContent;
      TextView textViewTransactionNrContent = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (textViewTransactionNrContent == null) {
        break missingId;
      }

      id = R.id.textViewTransactionNrTitle;
      TextView textViewTransactionNrTitle = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (textViewTransactionNrTitle == null) {
        break missingId;
      }

      // Last of the ten checks. Reaching the constructor below means every lookup returned
      // non-null.
      id = R.id.user_abort_feedback_thankyou;
      TextView userAbortFeedbackThankyou = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (userAbortFeedbackThankyou == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameters. The root fills both rootView
      // and main, and the two LottieAnimationView arguments, imageViewStatus and resultLogo, share
      // a type, so swapping them would still compile.
      return new ActivityResultBinding((RelativeLayout) rootView, buttonDone, buttonRetry, imageViewStatus, main, resultActivityScrollview, resultLogo, textViewInformation, textViewStatus, textViewTransactionNrContent, textViewTransactionNrTitle, userAbortFeedbackThankyou);
    }
    // Builds the error from a decoded prefix and the missing child's resource name. Binding stops
    // here, so no partly filled binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(26069).concat(missingId));
  }
}
