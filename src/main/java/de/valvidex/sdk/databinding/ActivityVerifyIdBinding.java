/*
 * Holds the views of the verify-id screen, namely two text-based buttons, a title, a description
 * and a Lottie animation, under a ConstraintLayout root. Callers obtain it through inflate, or
 * through bind on an existing view tree. bind checks that every expected id is present before
 * building the instance.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.NonNull;
import com.sydaren.mobile.impl.Nullable;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;

public final class ActivityVerifyIdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView continueInstantButton;

  @NonNull
  public final LottieAnimationView idnowLogo;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView quitInstantButton;

  @NonNull
  public final TextView verifyDesc;

  @NonNull
  public final TextView verifyTitle;

  @NonNull
  public static ActivityVerifyIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Returns the same root as getRootLayout, typed as View for the ViewBinding interface.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public static ActivityVerifyIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, with parent used only for layout params, and added to
    // parent afterward only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_verify_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  /**
   * Private constructor; bind calls it only after all five lookups succeed.
   */
  private ActivityVerifyIdBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView continueInstantButton, @NonNull LottieAnimationView idnowLogo,
      @NonNull ConstraintLayout main, @NonNull TextView quitInstantButton,
      @NonNull TextView verifyDesc, @NonNull TextView verifyTitle) {
    this.rootView = rootView;
    this.continueInstantButton = continueInstantButton;
    this.idnowLogo = idnowLogo;
    this.main = main;
    this.quitInstantButton = quitInstantButton;
    this.verifyDesc = verifyDesc;
    this.verifyTitle = verifyTitle;
  }

  /**
   * Stops at the first id whose lookup returns null. Because id is updated before each lookup, the
   * throw below names that view: if verifyDesc is absent, the message ends with verifyDesc's
   * resource name, and verifyTitle is never looked up.
   */
  @NonNull
  public static ActivityVerifyIdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.continueInstantButton;
      TextView continueInstantButton = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (continueInstantButton == null) {
        break missingId;
      }

      id = R.id.idnow_logo;
      LottieAnimationView idnowLogo = (LottieAnimationView) ViewChildFinder.findChildViewById(rootView, id);
      if (idnowLogo == null) {
        break missingId;
      }

      // main is the root cast to ConstraintLayout rather than a looked-up child, so it equals
      // rootView.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.quitInstantButton;
      TextView quitInstantButton = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (quitInstantButton == null) {
        break missingId;
      }

      id = R.id.verifyDesc;
      TextView verifyDesc = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (verifyDesc == null) {
        break missingId;
      }

      id = R.id.verifyTitle;
      TextView verifyTitle = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (verifyTitle == null) {
        break missingId;
      }

      return new ActivityVerifyIdBinding((ConstraintLayout) rootView, continueInstantButton,
          idnowLogo, main, quitInstantButton, verifyDesc, verifyTitle);
    }
    // Runs only via break. The missing id is turned into its resource name and appended to a
    // decoded prefix for the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(26813).concat(missingId));
  }
}
