/*
 * Holds typed references to a completion layout made of a text view and a progress bar inside a
 * LinearLayout root. That root is also exposed as the field main. bind looks up the text view and
 * the progress bar by id and throws a NullPointerException naming the first one missing. main
 * needs no lookup, so it can never cause that exception.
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

public final class ViewCompleteEsignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView completeEsignText;

  /**
   * main is the same object that getRoot() returns.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final ProgressBar progressBarESignCompleted;

  private ViewCompleteEsignBinding(@NonNull LinearLayout rootView,
      @NonNull TextView completeEsignText, @NonNull LinearLayout main,
      @NonNull ProgressBar progressBarESignCompleted) {
    this.rootView = rootView;
    this.completeEsignText = completeEsignText;
    this.main = main;
    this.progressBarESignCompleted = progressBarESignCompleted;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This is the same as inflate(inflater, null, false), giving an unattached root.
   */
  @NonNull
  public static ViewCompleteEsignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCompleteEsignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout's own root, and parent, if given, only supplies layout
    // params.
    View root = inflater.inflate(R.layout.view_complete_esign, parent, false);
    // A null parent with attachToParent true throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCompleteEsignBinding bind(@NonNull View rootView) {
    // Resolves each child view in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.complete_esign_text;
      TextView completeEsignText = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (completeEsignText == null) {
        break missingId;
      }

      // main is the root itself, so it has no id lookup and no null check. A root that is not a
      // LinearLayout throws ClassCastException here, before progressBarESignCompleted is searched.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.progressBarESignCompleted;
      ProgressBar progressBarESignCompleted =
          (ProgressBar) ViewChildFinder.findChildViewById(rootView, id);
      if (progressBarESignCompleted == null) {
        break missingId;
      }

      return new ViewCompleteEsignBinding((LinearLayout) rootView, completeEsignText, main,
          progressBarESignCompleted);
    }
    // id holds R.id.complete_esign_text or R.id.progressBarESignCompleted, whichever lookup failed
    // first, because the main step never reassigns it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(28742).concat(missingId));
  }
}
