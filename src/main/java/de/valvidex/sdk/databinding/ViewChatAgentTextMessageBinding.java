/*
 * Holds typed references to the three views of an agent text message layout: a bubble container
 * and two text views. Both inflate overloads end in bind. bind looks up each child by id in a
 * fixed order and builds the binding only when all three are found. Otherwise it throws a
 * NullPointerException whose message ends in the first missing id's resource name.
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

public final class ViewChatAgentTextMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bubble;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView timeText;

  private ViewChatAgentTextMessageBinding(@NonNull RelativeLayout rootView,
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
   * This is the same as inflate(inflater, null, false). The result has no parent-derived layout
   * params and is not attached.
   */
  @NonNull
  public static ViewChatAgentTextMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatAgentTextMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout's own root. A given parent
    // only supplies layout params, and attachment happens below.
    View root = inflater.inflate(R.layout.view_chat_agent_text_message, parent, false);
    // A null parent with attachToParent true throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatAgentTextMessageBinding bind(@NonNull View rootView) {
    // Resolves each child view in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.bubble;
      RelativeLayout bubble = (RelativeLayout) ViewChildFinder.findChildViewById(rootView, id);
      if (bubble == null) {
        break missingId;
      }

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

      // The layout's top view must be a RelativeLayout, or this cast throws ClassCastException.
      return new ViewChatAgentTextMessageBinding((RelativeLayout) rootView, bubble, messageText,
          timeText);
    }
    // Only a break reaches this line, with id left at the lookup that returned null. For example,
    // if bubble is found but messageText is not, id is R.id.messageText and timeText is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(10930).concat(missingId));
  }
}
