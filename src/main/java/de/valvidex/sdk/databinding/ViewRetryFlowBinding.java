/*
 * Wraps an inflated view as this layout's binding; bind is the only way to create one.
 */
package de.valvidex.sdk.databinding;

import android.view.View;

import com.sydaren.mobile.impl.NonNull;

/** Binding for view_retry_flow. */
public final class ViewRetryFlowBinding extends IncludedLayoutBinding {
  private ViewRetryFlowBinding(@NonNull View rootView) {
    super(rootView);
  }

  @NonNull
  public static ViewRetryFlowBinding bind(@NonNull View rootView) {
    return new ViewRetryFlowBinding(rootView);
  }
}
