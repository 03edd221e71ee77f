/*
 * Holds typed references to a checkbox row in a ConstraintLayout: a check-mark image, its label
 * text and a Guideline. inflate creates the layout and hands its root to bind. bind resolves the
 * three ids in order and returns a binding only when each is present. Otherwise it throws a
 * NullPointerException carrying the first missing id's resource name.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.sydaren.mobile.impl.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;

public final class ViewCheckboxElementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView eSigningCheckMark;

  @NonNull
  public final TextView eSigningCheckTextView;

  @NonNull
  public final Guideline twentyPercentMark;

  private ViewCheckboxElementBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView eSigningCheckMark, @NonNull TextView eSigningCheckTextView,
      @NonNull Guideline twentyPercentMark) {
    this.rootView = rootView;
    this.eSigningCheckMark = eSigningCheckMark;
    this.eSigningCheckTextView = eSigningCheckTextView;
    this.twentyPercentMark = twentyPercentMark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This is the same as inflate(inflater, null, false). No parent is used for layout params and
   * nothing is attached.
   */
  @NonNull
  public static ViewCheckboxElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCheckboxElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes this return the inflated root itself, and parent only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.view_checkbox_element, parent, false);
    // A null parent combined with attachToParent true throws a NullPointerException on the next
    // line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCheckboxElementBinding bind(@NonNull View rootView) {
    // Resolves each child view in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.eSigningCheckMark;
      // The cast precedes the null check. A view of another class under this id throws
      // ClassCastException rather than reaching the missing-id path.
      ImageView eSigningCheckMark = (ImageView) ViewChildFinder.findChildViewById(rootView, id);
      if (eSigningCheckMark == null) {
        break missingId;
      }

      id = R.id.eSigningCheckTextView;
      TextView eSigningCheckTextView = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (eSigningCheckTextView == null) {
        break missingId;
      }

      // Unlike the two ids above, this id is in snake case; the lookup uses
      // R.id.twenty_percent_mark and stores the view in twentyPercentMark.
      id = R.id.twenty_percent_mark;
      Guideline twentyPercentMark = (Guideline) ViewChildFinder.findChildViewById(rootView, id);
      if (twentyPercentMark == null) {
        break missingId;
      }

      // This line is reached only if all three views were found. The root must be a
      // ConstraintLayout or this cast throws.
      return new ViewCheckboxElementBinding((ConstraintLayout) rootView, eSigningCheckMark,
          eSigningCheckTextView, twentyPercentMark);
    }
    // For example, if only the Guideline is missing, id is R.id.twenty_percent_mark and its full
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(34408).concat(missingId));
  }
}
