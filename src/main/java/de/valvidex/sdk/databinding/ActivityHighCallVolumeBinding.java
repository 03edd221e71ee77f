/*
 * Maps the activity_high_call_volume layout onto one holder: a LinearLayout root with five text
 * views and a Lottie animation view. inflate builds the tree and can attach it, then bind checks
 * the six child ids in a fixed order and stops at the first one not found. main is not looked up
 * by id. It is the root itself, so main and getRoot() refer to the same view.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.NonNull;
import androidx.annotation.Nullable;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;

public final class ActivityHighCallVolumeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Despite its name, this field and tryLaterButton are typed and cast as TextView, so the layout
   * may hold any TextView subclass under these ids.
   */
  @NonNull
  public final TextView continueButton;

  @NonNull
  public final TextView highCallVolumeImageDesc;

  @NonNull
  public final TextView highCallVolumeMessage;

  @NonNull
  public final TextView highCallVolumeTitle;

  @NonNull
  public final LottieAnimationView idnowLogo;

  /**
   * The same object as rootView, taken by a cast in bind rather than found by id.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView tryLaterButton;

  private ActivityHighCallVolumeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView continueButton, @NonNull TextView highCallVolumeImageDesc,
      @NonNull TextView highCallVolumeMessage, @NonNull TextView highCallVolumeTitle,
      @NonNull LottieAnimationView idnowLogo, @NonNull LinearLayout main,
      @NonNull TextView tryLaterButton) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.highCallVolumeImageDesc = highCallVolumeImageDesc;
    this.highCallVolumeMessage = highCallVolumeMessage;
    this.highCallVolumeTitle = highCallVolumeTitle;
    this.idnowLogo = idnowLogo;
    this.main = main;
    this.tryLaterButton = tryLaterButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHighCallVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHighCallVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is attached below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_high_call_volume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHighCallVolumeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The lookups run in this order and id is overwritten before each one, so the error always
      // names the first absent child. For example, if the title is missing, the three lookups
      // before it succeed and the exception names R.id.high_call_volume_title, whether or not
      // try_later_button exists.
      id = R.id.continue_button;
      TextView continueButton = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.high_call_volume_image_desc;
      TextView highCallVolumeImageDesc = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (highCallVolumeImageDesc == null) {
        break missingId;
      }

      id = R.id.high_call_volume_message;
      TextView highCallVolumeMessage = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (highCallVolumeMessage == null) {
        break missingId;
      }

      id = R.id.high_call_volume_title;
      TextView highCallVolumeTitle = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (highCallVolumeTitle == null) {
        break missingId;
      }

      id = R.id.idnow_logo;
      LottieAnimationView idnowLogo = (LottieAnimationView) ViewChildFinder.findChildViewById(rootView, id);
      if (idnowLogo == null) {
        break missingId;
      }

      // This cast sits between lookups but does not touch id, so a later failure still reports the
      // right child. A root that is not a LinearLayout fails here with ClassCastException.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.try_later_button;
      TextView tryLaterButton = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (tryLaterButton == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null. The root is passed twice, once as
      // rootView and once as main.
      return new ActivityHighCallVolumeBinding((LinearLayout) rootView, continueButton, highCallVolumeImageDesc, highCallVolumeMessage, highCallVolumeTitle, idnowLogo, main, tryLaterButton);
    }
    // Builds the error from a decoded prefix followed by the resource name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(7747).concat(missingId));
  }
}
