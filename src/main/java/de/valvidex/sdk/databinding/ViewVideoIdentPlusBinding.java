/*
 * Binds the view_video_ident_plus layout, whose ConstraintLayout root holds a
 * CameraCutoutOverlayView, a LottieAnimationView and a FrameLayout. bind requires those three
 * children. It reuses the root itself as the videoIdentPlus reference, so that field and getRoot
 * return the same object.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.NonNull;
import com.sydaren.mobile.impl.Nullable;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;
import de.valvidex.sdk.views.cameraCutoutOverlay.CameraCutoutOverlayView;

public final class ViewVideoIdentPlusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CameraCutoutOverlayView cameraCutout;

  @NonNull
  public final LottieAnimationView poweredByViewVIP;

  @NonNull
  public final FrameLayout takePictureLayout;

  /**
   * Same instance as rootView, not a separate child, so a change made through either reference
   * affects the one root view.
   */
  @NonNull
  public final ConstraintLayout videoIdentPlus;

  private ViewVideoIdentPlusBinding(@NonNull ConstraintLayout rootView,
      @NonNull CameraCutoutOverlayView cameraCutout, @NonNull LottieAnimationView poweredByViewVIP,
      @NonNull FrameLayout takePictureLayout, @NonNull ConstraintLayout videoIdentPlus) {
    this.rootView = rootView;
    this.cameraCutout = cameraCutout;
    this.poweredByViewVIP = poweredByViewVIP;
    this.takePictureLayout = takePictureLayout;
    this.videoIdentPlus = videoIdentPlus;
  }

  @NonNull
  public static ViewVideoIdentPlusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoIdentPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; the root is returned unattached and is added to
    // parent next, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_video_ident_plus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three child lookups can fail. The root is never looked up, so a root of another type
   * fails with a ClassCastException at the cast rather than with the missing-view exception.
   */
  @NonNull
  public static ViewVideoIdentPlusBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block with its id still set.
    int id;
    missingId: {
      id = R.id.cameraCutout;
      CameraCutoutOverlayView cameraCutout = ViewChildFinder.findChildView(rootView, id);
      if (cameraCutout == null) {
        break missingId;
      }

      id = R.id.poweredByViewVIP;
      LottieAnimationView poweredByViewVIP = ViewChildFinder.findChildView(rootView, id);
      if (poweredByViewVIP == null) {
        break missingId;
      }

      id = R.id.takePictureLayout;
      FrameLayout takePictureLayout = ViewChildFinder.findChildView(rootView, id);
      if (takePictureLayout == null) {
        break missingId;
      }

      // The root layout is itself the videoIdentPlus view.
      ConstraintLayout videoIdentPlus = (ConstraintLayout) rootView;

      // Reached only when cameraCutout, poweredByViewVIP and takePictureLayout were all found; the
      // cast root is passed twice, once as the root and once as videoIdentPlus.
      return new ViewVideoIdentPlusBinding((ConstraintLayout) rootView, cameraCutout,
          poweredByViewVIP, takePictureLayout, videoIdentPlus);
    }
    // id holds the first required id that was not found, checked in the order cameraCutout,
    // poweredByViewVIP, takePictureLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(28614).concat(missingId));
  }
}
