/*
 * Wraps an inflated view as this layout's binding; the private constructor leaves bind as the only
 * way to create one.
 */
package de.valvidex.sdk.databinding;

import android.view.View;

import com.sydaren.mobile.impl.NonNull;

/** Binding for view_retrieve_tan. */
public final class ViewRetrieveTanBinding extends IncludedLayoutBinding {
  private ViewRetrieveTanBinding(@NonNull View rootView) {
    super(rootView);
  }

  @NonNull
  public static ViewRetrieveTanBinding bind(@NonNull View rootView) {
    return new ViewRetrieveTanBinding(rootView);
  }
}
