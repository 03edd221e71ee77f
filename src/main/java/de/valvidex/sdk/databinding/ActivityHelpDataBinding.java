/*
 * Maps the activity_help_data layout, whose root is a ScrollView, onto a holder that exposes that
 * root and one text view, id_data_text. Both inflate overloads end in bind, which does the single
 * lookup and either builds the holder or throws.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.NonNull;
import androidx.annotation.Nullable;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;

public final class ActivityHelpDataBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView idDataText;

  private ActivityHelpDataBinding(@NonNull ScrollView rootView, @NonNull TextView idDataText) {
    this.rootView = rootView;
    this.idDataText = idDataText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is attached in the next step, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_help_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpDataBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, it is reported by its resource name.
    int id;
    missingId: {
      // If the lookup returns null, the break leaves id at R.id.id_data_text, and the code below
      // turns that into a resource name for the error.
      id = R.id.id_data_text;
      TextView idDataText = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (idDataText == null) {
        break missingId;
      }

      // The cast requires a ScrollView root. Any other root type raises ClassCastException instead
      // of the missing-view error.
      return new ActivityHelpDataBinding((ScrollView) rootView, idDataText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(29537).concat(missingId));
  }
}
