/*
 * Binds a screen layout whose root is a LinearLayout to a button, two Lottie animation views and
 * two TextViews, plus the root exposed again as main. inflate always inflates without attaching,
 * adds the root to the parent by hand if asked, then calls bind. bind resolves each child by id in
 * order and throws at the first missing one, naming its id.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.NonNull;
import com.sydaren.mobile.impl.Nullable;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;

public final class ActivityDeviceSupportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonFinish;

  @NonNull
  public final LottieAnimationView idnowLogo;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final LottieAnimationView resolutionAnimation;

  @NonNull
  public final TextView textTryAgain;

  @NonNull
  public final TextView titleRequirement;

  /**
   * Only bind calls this, and only once all five lookups have returned non-null views.
   */
  private ActivityDeviceSupportBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonFinish, @NonNull LottieAnimationView idnowLogo,
      @NonNull LinearLayout main, @NonNull LottieAnimationView resolutionAnimation,
      @NonNull TextView textTryAgain, @NonNull TextView titleRequirement) {
    this.rootView = rootView;
    this.buttonFinish = buttonFinish;
    this.idnowLogo = idnowLogo;
    this.main = main;
    this.resolutionAnimation = resolutionAnimation;
    this.textTryAgain = textTryAgain;
    this.titleRequirement = titleRequirement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so that bind gets the layout root and not the parent. With
    // attachToParent true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_device_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceSupportBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view still in "id".
    int id;
    // The labelled block is left by break on the first null lookup, with id still set to that
    // view's id.
    missingId: {
      id = R.id.button_finish;
      Button buttonFinish = ViewChildFinder.findChildViewById(rootView, id);
      if (buttonFinish == null) {
        break missingId;
      }

      id = R.id.idnow_logo;
      LottieAnimationView idnowLogo = ViewChildFinder.findChildViewById(rootView, id);
      if (idnowLogo == null) {
        break missingId;
      }

      // The root itself is main; a root that is not a LinearLayout throws ClassCastException here,
      // after the first two lookups succeed.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.resolution_animation;
      LottieAnimationView resolutionAnimation = ViewChildFinder.findChildViewById(rootView, id);
      if (resolutionAnimation == null) {
        break missingId;
      }

      id = R.id.text_try_again;
      TextView textTryAgain = ViewChildFinder.findChildViewById(rootView, id);
      if (textTryAgain == null) {
        break missingId;
      }

      id = R.id.title_requirement;
      TextView titleRequirement = ViewChildFinder.findChildViewById(rootView, id);
      if (titleRequirement == null) {
        break missingId;
      }

      return new ActivityDeviceSupportBinding((LinearLayout) rootView, buttonFinish, idnowLogo,
          main, resolutionAnimation, textTryAgain, titleRequirement);
    }
    // Converts the id kept from the failed lookup, for example R.id.text_try_again, into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(4914).concat(missingId));
  }
}
