package de.valvidex.sdk.databinding;

import android.view.View;

import com.sydaren.mobile.impl.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of a layout included in activity_video_live_stream in which no view is looked up: it
 * holds the root only.
 */
public abstract class IncludedLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  IncludedLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
