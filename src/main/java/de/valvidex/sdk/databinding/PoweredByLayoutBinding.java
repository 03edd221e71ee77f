/*
 * Gives typed access to the powered_by_layout layout: a FrameLayout root holding an ImageView and
 * a LinearLayout. inflate creates the tree and delegates to bind, which checks both ids before
 * building the holder with final fields.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.NonNull;
import com.sydaren.mobile.impl.Nullable;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;

public final class PoweredByLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView iconPoweredBy;

  @NonNull
  public final LinearLayout poweredByView;

  @NonNull
  public static PoweredByLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoweredByLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached here even when attachToParent is true. The addView below does that,
    // so a null parent combined with true throws NullPointerException.
    View root = inflater.inflate(R.layout.powered_by_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private PoweredByLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView iconPoweredBy,
      @NonNull LinearLayout poweredByView) {
    this.rootView = rootView;
    this.iconPoweredBy = iconPoweredBy;
    this.poweredByView = poweredByView;
  }

  @NonNull
  public static PoweredByLayoutBinding bind(@NonNull View rootView) {
    // icon_powered_by is checked before poweredByView; if both are missing, only icon_powered_by
    // is named in the exception.
    int id = R.id.icon_powered_by;
    ImageView iconPoweredBy = ViewChildFinder.find(rootView, id);
    if (iconPoweredBy == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode(22555).concat(missingId));
    }
    id = R.id.poweredByView;
    LinearLayout poweredByView = ViewChildFinder.find(rootView, id);
    if (poweredByView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode(22555).concat(missingId));
    }
    // The root is cast to FrameLayout, the only such root among these bindings. A root of another
    // type throws ClassCastException here.
    return new PoweredByLayoutBinding((FrameLayout) rootView, iconPoweredBy, poweredByView);
  }
}
