/*
 * Binds the views of the view_spinner_item layout: a LinearLayout root with an image view, three
 * text views and a nested LinearLayout. An instance comes only from bind, called directly or
 * through inflate. bind null-checks each of the five children before building the binding.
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

public final class ViewSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView collapseImageView;

  @NonNull
  public final TextView eSignatureHash;

  @NonNull
  public final LinearLayout linearLayoutDetails;

  @NonNull
  public final TextView textViewHash;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Private and unchecked; bind is the only caller and has already null-checked each child.
   */
  private ViewSpinnerItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView collapseImageView, @NonNull TextView eSignatureHash,
      @NonNull LinearLayout linearLayoutDetails, @NonNull TextView textViewHash,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.collapseImageView = collapseImageView;
    this.eSignatureHash = eSignatureHash;
    this.linearLayoutDetails = linearLayoutDetails;
    this.textViewHash = textViewHash;
    this.textViewTitle = textViewTitle;
  }

  @NonNull
  public static ViewSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies the root's layout params and, when attachToParent is true, receives it through
   * addView, so it must then be non-null.
   */
  @NonNull
  public static ViewSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root already added to parent stays attached.
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a LinearLayout. The cast runs only after all five lookups succeed, so a wrong
   * root type shows up as a ClassCastException rather than as the missing-view exception.
   */
  @NonNull
  public static ViewSpinnerItemBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block with its id still set.
    int id;
    missingId: {
      // id is updated before each lookup. With collapseImageView and e_signature_hash present but
      // linearLayoutDetails absent, the block exits with id set to R.id.linearLayoutDetails, and
      // that name goes into the message.
      id = R.id.collapseImageView;
      ImageView collapseImageView = ViewChildFinder.findChildView(rootView, id);
      if (collapseImageView == null) {
        break missingId;
      }

      id = R.id.e_signature_hash;
      TextView eSignatureHash = ViewChildFinder.findChildView(rootView, id);
      if (eSignatureHash == null) {
        break missingId;
      }

      id = R.id.linearLayoutDetails;
      LinearLayout linearLayoutDetails = ViewChildFinder.findChildView(rootView, id);
      if (linearLayoutDetails == null) {
        break missingId;
      }

      id = R.id.textViewHash;
      TextView textViewHash = ViewChildFinder.findChildView(rootView, id);
      if (textViewHash == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewChildFinder.findChildView(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new ViewSpinnerItemBinding((LinearLayout) rootView, collapseImageView, eSignatureHash,
          linearLayoutDetails, textViewHash, textViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(8724).concat(missingId));
  }
}
