/*
 * Gives typed access to the row_language layout: a ConstraintLayout root with one TextView. Both
 * inflate paths end in bind, which looks up countryName and throws NullPointerException with the
 * resource name if it is absent. Otherwise it wraps the pair in a holder with final fields.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.NonNull;
import com.sydaren.mobile.impl.Nullable;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;

public final class RowLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView countryName;

  @NonNull
  public static RowLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_language, parent, false);
    // attachToParent set to true requires a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private RowLanguageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView countryName) {
    this.rootView = rootView;
    this.countryName = countryName;
  }

  @NonNull
  public static RowLanguageBinding bind(@NonNull View rootView) {
    int id = R.id.countryName;
    TextView countryName = ViewChildFinder.find(rootView, id);
    if (countryName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode(30257).concat(missingId));
    }
    // The root must be a ConstraintLayout; a LinearLayout root, as used by several sibling
    // bindings, fails this cast with ClassCastException.
    return new RowLanguageBinding((ConstraintLayout) rootView, countryName);
  }
}
