/*
 * Wraps an inflated view as this layout's binding; the private constructor leaves bind as the only
 * entry.
 */
package de.valvidex.sdk.databinding;

import android.view.View;

import com.sydaren.mobile.impl.NonNull;

/** Binding for view_waiting_list. */
public final class ViewWaitingListBinding extends IncludedLayoutBinding {
  private ViewWaitingListBinding(@NonNull View rootView) {
    super(rootView);
  }

  @NonNull
  public static ViewWaitingListBinding bind(@NonNull View rootView) {
    return new ViewWaitingListBinding(rootView);
  }
}
