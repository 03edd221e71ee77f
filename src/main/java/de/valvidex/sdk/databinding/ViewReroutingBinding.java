/*
 * Binds the view_rerouting layout, whose LinearLayout root holds five children fetched by id.
 * inflate creates the hierarchy, adds it to a parent only on request, and calls bind. bind
 * resolves the children in declaration order and either builds the binding or throws with the name
 * of the first absent id. Once created, the binding never changes.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.NonNull;
import com.sydaren.mobile.impl.Nullable;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;

public final class ViewReroutingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton cancelRerouting;

  /**
   * Declared as TextView, so any TextView subclass in the layout, including a Button, passes the
   * cast in bind.
   */
  @NonNull
  public final TextView continueRerouting;

  @NonNull
  public final TextView descRerouting;

  @NonNull
  public final TextView titleRerouting;

  @NonNull
  public final Button tryRerouting;

  private ViewReroutingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton cancelRerouting, @NonNull TextView continueRerouting,
      @NonNull TextView descRerouting, @NonNull TextView titleRerouting,
      @NonNull Button tryRerouting) {
    this.rootView = rootView;
    this.cancelRerouting = cancelRerouting;
    this.continueRerouting = continueRerouting;
    this.descRerouting = descRerouting;
    this.titleRerouting = titleRerouting;
    this.tryRerouting = tryRerouting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReroutingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReroutingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false keeps parent-specific layout params while leaving the view
    // detached; it is added below only on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.view_rerouting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any inflated view carrying these ids; the root must be a LinearLayout, or the final
   * cast throws ClassCastException.
   */
  @NonNull
  public static ViewReroutingBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Children are checked in this order. Example: if both titleRerouting and tryRerouting are
      // absent, id stops at R.id.titleRerouting and that name is reported.
      id = R.id.cancelRerouting;
      ImageButton cancelRerouting = (ImageButton) ViewChildFinder.findChild(rootView, id);
      if (cancelRerouting == null) {
        break missingId;
      }

      id = R.id.continueRerouting;
      TextView continueRerouting = (TextView) ViewChildFinder.findChild(rootView, id);
      if (continueRerouting == null) {
        break missingId;
      }

      id = R.id.descRerouting;
      TextView descRerouting = (TextView) ViewChildFinder.findChild(rootView, id);
      if (descRerouting == null) {
        break missingId;
      }

      id = R.id.titleRerouting;
      TextView titleRerouting = (TextView) ViewChildFinder.findChild(rootView, id);
      if (titleRerouting == null) {
        break missingId;
      }

      id = R.id.tryRerouting;
      Button tryRerouting = (Button) ViewChildFinder.findChild(rootView, id);
      if (tryRerouting == null) {
        break missingId;
      }

      // Reached only after all five lookups return non-null; rootView is cast to LinearLayout here
      // for the root field.
      return new ViewReroutingBinding((LinearLayout) rootView, cancelRerouting, continueRerouting,
          descRerouting, titleRerouting, tryRerouting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the text from StringDecoder.decode(19541) with the full resource name, for
    // example one ending in id/tryRerouting when that lookup failed.
    throw new NullPointerException(StringDecoder.decode(19541).concat(missingId));
  }
}
