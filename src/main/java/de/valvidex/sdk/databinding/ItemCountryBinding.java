/*
 * Gives typed access to the item_country layout: an ImageView, a LinearLayout named
 * spinnerBackground and a TextView under a LinearLayout root. bind resolves the three children one
 * after another and throws on the first absent id. Only after all three are found does it
 * construct the holder through the private constructor; inflate is a convenience path into bind.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.NonNull;
import com.sydaren.mobile.impl.Nullable;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;

public final class ItemCountryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout spinnerBackground;

  @NonNull
  public final TextView textView;

  @NonNull
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Both overloads end in bind, so the lookups and their exceptions apply however the view was
   * inflated.
   */
  @NonNull
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private ItemCountryBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout spinnerBackground, @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.spinnerBackground = spinnerBackground;
    this.textView = textView;
  }

  @NonNull
  public static ItemCountryBinding bind(@NonNull View rootView) {
    // Worked case: if imageView is found but spinnerBackground is not, the second check throws
    // with the name of R.id.spinnerBackground, and the textView lookup never runs.
    int id = R.id.imageView;
    ImageView imageView = ViewChildFinder.find(rootView, id);
    if (imageView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode(36470).concat(missingId));
    }
    id = R.id.spinnerBackground;
    LinearLayout spinnerBackground = ViewChildFinder.find(rootView, id);
    if (spinnerBackground == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode(36470).concat(missingId));
    }
    id = R.id.textView;
    TextView textView = ViewChildFinder.find(rootView, id);
    if (textView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode(36470).concat(missingId));
    }
    // The root is cast to LinearLayout here, so a root of any other type fails with
    // ClassCastException even after all three lookups succeeded.
    return new ItemCountryBinding((LinearLayout) rootView, imageView, spinnerBackground, textView);
  }
}
