/*
 * Wraps the view_wait_screen_fragment layout, whose root is a ConstraintLayout holding a Lottie
 * animation, a description TextView and a ProgressBar. inflate turns the layout resource into
 * views and passes the root to bind. bind checks each child in declaration order and calls the
 * private constructor only when all three are present, so every public field of a built instance
 * is non-null.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.NonNull;
import androidx.annotation.Nullable;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;

public final class ViewWaitScreenFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView waitFragmentAnimation;

  @NonNull
  public final TextView waitFragmentDescription;

  @NonNull
  public final ProgressBar waitProgressBar;

  /**
   * Private so that bind is the only way to build an instance and its null checks cannot be
   * skipped.
   */
  private ViewWaitScreenFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView waitFragmentAnimation, @NonNull TextView waitFragmentDescription,
      @NonNull ProgressBar waitProgressBar) {
    this.rootView = rootView;
    this.waitFragmentAnimation = waitFragmentAnimation;
    this.waitFragmentDescription = waitFragmentDescription;
    this.waitProgressBar = waitProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWaitScreenFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment; the root stays detached
    // until the caller adds getRoot to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWaitScreenFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_wait_screen_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWaitScreenFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, and a break leaves it at the failing one; for example,
    // if only wait_progress_bar is absent, both earlier lookups pass and that id is reported.
    int id;
    missingId: {
      id = R.id.wait_fragment_animation;
      LottieAnimationView waitFragmentAnimation = ViewChildFinder.find(rootView, id);
      if (waitFragmentAnimation == null) {
        break missingId;
      }

      id = R.id.wait_fragment_description;
      TextView waitFragmentDescription = ViewChildFinder.find(rootView, id);
      if (waitFragmentDescription == null) {
        break missingId;
      }

      id = R.id.wait_progress_bar;
      ProgressBar waitProgressBar = ViewChildFinder.find(rootView, id);
      if (waitProgressBar == null) {
        break missingId;
      }

      return new ViewWaitScreenFragmentBinding((ConstraintLayout) rootView, waitFragmentAnimation,
          waitFragmentDescription, waitProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(33529).concat(missingId));
  }
}
