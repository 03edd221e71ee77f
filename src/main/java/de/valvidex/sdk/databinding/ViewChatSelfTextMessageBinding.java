/*
 * Holds typed references to the three views of a self text message layout: a bubble container, the
 * message text and a time text. Both inflate overloads create the layout and pass its root to
 * bind. bind finds each child by id in order and builds the binding only when none is missing.
 * Otherwise it throws a NullPointerException ending in that id's resource name.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydaren.mobile.impl.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;

public final class ViewChatSelfTextMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bubble;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView timeText;

  private ViewChatSelfTextMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bubble, @NonNull TextView messageText, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.bubble = bubble;
    this.messageText = messageText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * This delegates with a null parent and attachToParent false, so the returned root is detached.
   */
  @NonNull
  public static ViewChatSelfTextMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatSelfTextMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false yields parent-based layout params without attaching,
    // and the returned view is the layout's own root.
    View root = inflater.inflate(R.layout.view_chat_self_text_message, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatSelfTextMessageBinding bind(@NonNull View rootView) {
    // Resolves each child view in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.bubble;
      RelativeLayout bubble = (RelativeLayout) ViewChildFinder.findChildViewById(rootView, id);
      if (bubble == null) {
        break missingId;
      }

      // This lookup runs only after bubble was found. If it returns null, id stays
      // R.id.messageText for the error below.
      id = R.id.messageText;
      TextView messageText = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException instead of the
      // missing-id exception.
      return new ViewChatSelfTextMessageBinding((RelativeLayout) rootView, bubble, messageText,
          timeText);
    }
    // id holds the first id whose lookup returned null, and getResourceName turns it into the full
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(15742).concat(missingId));
  }
}
