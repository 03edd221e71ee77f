/*
 * Holds typed references to an identification completion layout: two text views and a progress bar
 * inside a LinearLayout root, which is also exposed as main. Both inflate overloads end in bind.
 * bind looks up the two text views and then the progress bar by id, and takes main directly from
 * the root. A missing view stops the lookups and throws a NullPointerException naming its id.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sydaren.mobile.impl.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;

public final class ViewCompleteIdentificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView completeViDesc;

  @NonNull
  public final TextView completeViText;

  /**
   * main refers to the same object as the root returned by getRoot().
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final ProgressBar progressBarCompleted;

  private ViewCompleteIdentificationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView completeViDesc, @NonNull TextView completeViText,
      @NonNull LinearLayout main, @NonNull ProgressBar progressBarCompleted) {
    this.rootView = rootView;
    this.completeViDesc = completeViDesc;
    this.completeViText = completeViText;
    this.main = main;
    this.progressBarCompleted = progressBarCompleted;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This delegates with a null parent and attachToParent false, so the root comes back detached.
   */
  @NonNull
  public static ViewCompleteIdentificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCompleteIdentificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's root, and parent only contributes
    // layout params.
    View root = inflater.inflate(R.layout.view_complete_identification, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCompleteIdentificationBinding bind(@NonNull View rootView) {
    // Resolves each child view in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.complete_vi_desc;
      // The cast runs before the null check, so a view of another class under this id throws
      // ClassCastException rather than the missing-id exception.
      TextView completeViDesc = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (completeViDesc == null) {
        break missingId;
      }

      id = R.id.complete_vi_text;
      TextView completeViText = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (completeViText == null) {
        break missingId;
      }

      // Between the second and third lookups, main is taken from the root itself. id still holds
      // R.id.complete_vi_text here, but this step has no null check and cannot break out.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.progressBarCompleted;
      ProgressBar progressBarCompleted =
          (ProgressBar) ViewChildFinder.findChildViewById(rootView, id);
      if (progressBarCompleted == null) {
        break missingId;
      }

      // This line is reached only when all three lookups returned views. The same root object is
      // passed both as rootView and as main.
      return new ViewCompleteIdentificationBinding((LinearLayout) rootView, completeViDesc,
          completeViText, main, progressBarCompleted);
    }
    // For example, if both text views exist but the progress bar does not, id is
    // R.id.progressBarCompleted here and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(25718).concat(missingId));
  }
}
