/*
 * Wraps an inflated view as the half-size layout's binding; the private constructor leaves bind as
 * the only way to create one.
 */
package de.valvidex.sdk.databinding;

import android.view.View;

import com.sydaren.mobile.impl.NonNull;

/** Binding for view_retrieve_tan_half_size. */
public final class ViewRetrieveTanHalfSizeBinding extends IncludedLayoutBinding {
  private ViewRetrieveTanHalfSizeBinding(@NonNull View rootView) {
    super(rootView);
  }

  @NonNull
  public static ViewRetrieveTanHalfSizeBinding bind(@NonNull View rootView) {
    return new ViewRetrieveTanHalfSizeBinding(rootView);
  }
}
