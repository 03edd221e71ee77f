/*
 * Gives typed access to the row layout, a LinearLayout root with an ImageView and a TextView. The
 * inflate overloads build the tree and pass it to bind, which resolves row_icon, then row_title,
 * and throws on the first one absent, so a returned RowBinding always holds both views.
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

public final class RowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView rowIcon;

  @NonNull
  public final TextView rowTitle;

  @NonNull
  public static RowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the row's root gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent gives layout params only; attaching happens through addView below.
    View root = inflater.inflate(R.layout.row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private RowBinding(@NonNull LinearLayout rootView, @NonNull ImageView rowIcon,
      @NonNull TextView rowTitle) {
    this.rootView = rootView;
    this.rowIcon = rowIcon;
    this.rowTitle = rowTitle;
  }

  @NonNull
  public static RowBinding bind(@NonNull View rootView) {
    int id = R.id.row_icon;
    ImageView rowIcon = ViewChildFinder.find(rootView, id);
    if (rowIcon == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode(49101).concat(missingId));
    }
    id = R.id.row_title;
    TextView rowTitle = ViewChildFinder.find(rootView, id);
    // Reached only when row_icon was found; the message appends the row_title resource name to the
    // decoded prefix.
    if (rowTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode(49101).concat(missingId));
    }
    // A root that is not a LinearLayout throws ClassCastException here.
    return new RowBinding((LinearLayout) rootView, rowIcon, rowTitle);
  }
}
