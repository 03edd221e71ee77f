/*
 * Holds the two children of the view_wait_screen layout, a CircleIndicator and a
 * ViewPagerCustomDuration, under a LinearLayout root. inflate creates the tree and delegates to
 * bind, which resolves both ids in order and throws a NullPointerException naming the first id it
 * cannot resolve.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.NonNull;
import androidx.annotation.Nullable;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;
import de.valvidex.sdk.util.ViewPagerCustomDuration;
import de.valvidex.sdk.views.CircleIndicator;

public final class ViewWaitScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleIndicator waitingScreenPagerIndicator;

  @NonNull
  public final ViewPagerCustomDuration waitingScreenViewPager;

  private ViewWaitScreenBinding(@NonNull LinearLayout rootView,
      @NonNull CircleIndicator waitingScreenPagerIndicator,
      @NonNull ViewPagerCustomDuration waitingScreenViewPager) {
    this.rootView = rootView;
    this.waitingScreenPagerIndicator = waitingScreenPagerIndicator;
    this.waitingScreenViewPager = waitingScreenViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWaitScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWaitScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachment happens below and only when
    // attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.view_wait_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWaitScreenBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved so the failure path after the labeled block can name it; if
    // both views are missing, only waiting_screen_pager_indicator is reported.
    int id;
    missingId: {
      id = R.id.waiting_screen_pager_indicator;
      CircleIndicator waitingScreenPagerIndicator = ViewChildFinder.find(rootView, id);
      if (waitingScreenPagerIndicator == null) {
        break missingId;
      }

      id = R.id.waiting_screen_view_pager;
      ViewPagerCustomDuration waitingScreenViewPager = ViewChildFinder.find(rootView, id);
      if (waitingScreenViewPager == null) {
        break missingId;
      }

      // Casting rootView assumes the layout's root is a LinearLayout, matching the return type of
      // getRoot.
      return new ViewWaitScreenBinding((LinearLayout) rootView, waitingScreenPagerIndicator,
          waitingScreenViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(23415).concat(missingId));
  }
}
