/*
 * Holds typed references to the views of a chat button layout: the button image, its icon frame,
 * and an indicator layout with a text view. inflate builds the layout and passes its root to bind.
 * bind resolves the four ids in a fixed order and either returns a binding with every field set or
 * throws a NullPointerException naming the first id it could not find.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydaren.mobile.impl.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;

public final class ViewChatOverlayButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView chatButton;

  @NonNull
  public final FrameLayout chatIconLayout;

  @NonNull
  public final RelativeLayout chatIndicatorLayout;

  @NonNull
  public final TextView indicatorTextView;

  private ViewChatOverlayButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView chatButton, @NonNull FrameLayout chatIconLayout,
      @NonNull RelativeLayout chatIndicatorLayout, @NonNull TextView indicatorTextView) {
    this.rootView = rootView;
    this.chatButton = chatButton;
    this.chatIconLayout = chatIconLayout;
    this.chatIndicatorLayout = chatIndicatorLayout;
    this.indicatorTextView = indicatorTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * This is shorthand for inflate(inflater, null, false). It gives a detached root with no
   * parent-derived layout params.
   */
  @NonNull
  public static ViewChatOverlayButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatOverlayButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, this returns the layout's own root, and parent only informs
    // layout params.
    View root = inflater.inflate(R.layout.view_chat_overlay_button, parent, false);
    // Adding the view here rather than through the inflater keeps root as the inflated view. A
    // null parent with attachToParent true throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatOverlayButtonBinding bind(@NonNull View rootView) {
    // Resolves each child view in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.chatButton;
      // A view of a different class under this id makes the cast throw ClassCastException. A null
      // result casts fine and is caught by the check below.
      ImageView chatButton = (ImageView) ViewChildFinder.findChildViewById(rootView, id);
      if (chatButton == null) {
        break missingId;
      }

      id = R.id.chatIconLayout;
      FrameLayout chatIconLayout = (FrameLayout) ViewChildFinder.findChildViewById(rootView, id);
      if (chatIconLayout == null) {
        break missingId;
      }

      // For example, if chatButton and chatIconLayout were found but this lookup returns null,
      // control breaks out with id equal to R.id.chatIndicatorLayout, and indicatorTextView is not
      // searched.
      id = R.id.chatIndicatorLayout;
      RelativeLayout chatIndicatorLayout =
          (RelativeLayout) ViewChildFinder.findChildViewById(rootView, id);
      if (chatIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.indicatorTextView;
      TextView indicatorTextView = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (indicatorTextView == null) {
        break missingId;
      }

      // This line is reached only when all four lookups returned views. The root must be a
      // RelativeLayout or the cast throws.
      return new ViewChatOverlayButtonBinding((RelativeLayout) rootView, chatButton,
          chatIconLayout, chatIndicatorLayout, indicatorTextView);
    }
    // The exception message is the decoded prefix followed by the full resource name of the id
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(41826).concat(missingId));
  }
}
