/*
 * Holds typed references to the views of the view_sign_contract layout, whose root is a
 * RelativeLayout. inflate builds the layout and hands its root to bind. bind requires
 * drawingViewPlaceholder and textViewResign but accepts a content view that is absent.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.NonNull;
import com.sydaren.mobile.impl.Nullable;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;

public final class ViewSignContractBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * May be null: bind stores whatever the lookup returns for R.id.content without checking it, so
   * callers must test this field before use.
   */
  @Nullable
  public final LinearLayout content;

  @NonNull
  public final LinearLayout drawingViewPlaceholder;

  @NonNull
  public final TextView textViewResign;

  private ViewSignContractBinding(@NonNull RelativeLayout rootView,
      @Nullable LinearLayout content, @NonNull LinearLayout drawingViewPlaceholder,
      @NonNull TextView textViewResign) {
    this.rootView = rootView;
    this.content = content;
    this.drawingViewPlaceholder = drawingViewPlaceholder;
    this.textViewResign = textViewResign;
  }

  @NonNull
  public static ViewSignContractBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSignContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root rather than the parent is returned; asking to attach
    // with a null parent throws at addView below.
    View root = inflater.inflate(R.layout.view_sign_contract, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSignContractBinding bind(@NonNull View rootView) {
    // The optional content view may be absent; a missing required child leaves the block.
    int id;
    missingId: {
      // Looked up before id is first assigned and never checked, so a missing content view cannot
      // reach the exception below; only the two required views can.
      LinearLayout content = ViewChildFinder.findChildView(rootView, R.id.content);
      id = R.id.drawingViewPlaceholder;
      LinearLayout drawingViewPlaceholder = ViewChildFinder.findChildView(rootView, id);
      if (drawingViewPlaceholder == null) {
        break missingId;
      }

      id = R.id.textViewResign;
      TextView textViewResign = ViewChildFinder.findChildView(rootView, id);
      if (textViewResign == null) {
        break missingId;
      }

      return new ViewSignContractBinding((RelativeLayout) rootView, content, drawingViewPlaceholder,
          textViewResign);
    }
    // id holds whichever of drawingViewPlaceholder or textViewResign was missing, and
    // drawingViewPlaceholder if both are.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(47062).concat(missingId));
  }
}
