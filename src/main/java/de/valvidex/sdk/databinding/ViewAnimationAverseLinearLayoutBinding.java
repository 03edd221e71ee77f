/*
 * Wraps the views of a layout that is inflated straight into a parent supplied by the caller, so
 * the binding keeps no child references and its root is that parent. inflate adds the layout's
 * views to the parent and hands the parent to bind, which only null-checks its argument before
 * wrapping it.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sydaren.mobile.impl.NonNull;
import androidx.viewbinding.ViewBinding;

import strings.StringDecoder;

import de.valvidex.sdk.R;

public final class ViewAnimationAverseLinearLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewAnimationAverseLinearLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAnimationAverseLinearLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException(StringDecoder.decode(24397));
    }
    return new ViewAnimationAverseLinearLayoutBinding(rootView);
  }

  @NonNull
  public static ViewAnimationAverseLinearLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout is inflated into it and the parent itself becomes the
    // binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument inflate attaches the layout's views to parent, which
    // is why parent, not the value returned here, is bound next.
    inflater.inflate(R.layout.view_animation_averse_linear_layout, parent);
    return bind(parent);
  }
}
