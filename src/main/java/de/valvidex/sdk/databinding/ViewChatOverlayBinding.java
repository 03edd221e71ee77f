/*
 * Holds typed references to the views of a chat overlay layout: a message list, a text input with
 * a send image, a close button inside two containers, and a bottom layout. Both inflate overloads
 * end in bind. bind searches for eight child ids in declaration order and returns a binding only
 * if every search finds a view. Otherwise it throws a NullPointerException whose message ends in
 * the resource name of the first id not found.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sydaren.mobile.impl.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;

public final class ViewChatOverlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final EditText chatEditText;

  @NonNull
  public final ListView chatListView;

  @NonNull
  public final RelativeLayout closeButtonContainer;

  @NonNull
  public final FrameLayout closeButtonFrameLayout;

  @NonNull
  public final ImageView closeChatButton;

  @NonNull
  public final ImageView sendMessageImageView;

  @NonNull
  public final LinearLayout sendTextContainer;

  /**
   * The constructor is private, so instances come only from bind. bind has already checked every
   * argument for null before calling it.
   */
  private ViewChatOverlayBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull EditText chatEditText,
      @NonNull ListView chatListView, @NonNull RelativeLayout closeButtonContainer,
      @NonNull FrameLayout closeButtonFrameLayout, @NonNull ImageView closeChatButton,
      @NonNull ImageView sendMessageImageView, @NonNull LinearLayout sendTextContainer) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.chatEditText = chatEditText;
    this.chatListView = chatListView;
    this.closeButtonContainer = closeButtonContainer;
    this.closeButtonFrameLayout = closeButtonFrameLayout;
    this.closeChatButton = closeChatButton;
    this.sendMessageImageView = sendMessageImageView;
    this.sendTextContainer = sendTextContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * This is the same as inflate(inflater, null, false). The layout is built without a parent and
   * left unattached.
   */
  @NonNull
  public static ViewChatOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's own root rather than parent. A
    // given parent is used only to generate layout params.
    View root = inflater.inflate(R.layout.view_chat_overlay, parent, false);
    // Adding the view manually keeps root pointing at the inflated view that is bound below. A
    // null parent with attachToParent true throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatOverlayBinding bind(@NonNull View rootView) {
    // Resolves each child view in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.bottomLayout;
      // Each cast runs before its null check. A null result casts without error, but a view of
      // another class under this id throws ClassCastException instead of reaching the missing-id
      // path.
      LinearLayout bottomLayout = (LinearLayout) ViewChildFinder.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.chatEditText;
      EditText chatEditText = (EditText) ViewChildFinder.findChildViewById(rootView, id);
      if (chatEditText == null) {
        break missingId;
      }

      id = R.id.chatListView;
      ListView chatListView = (ListView) ViewChildFinder.findChildViewById(rootView, id);
      if (chatListView == null) {
        break missingId;
      }

      // Lookups stop at the first failure. If closeButtonContainer is absent, the three views
      // above were found, id stays R.id.closeButtonContainer, and the last four ids are never
      // searched.
      id = R.id.closeButtonContainer;
      RelativeLayout closeButtonContainer =
          (RelativeLayout) ViewChildFinder.findChildViewById(rootView, id);
      if (closeButtonContainer == null) {
        break missingId;
      }

      id = R.id.closeButtonFrameLayout;
      FrameLayout closeButtonFrameLayout =
          (FrameLayout) ViewChildFinder.findChildViewById(rootView, id);
      if (closeButtonFrameLayout == null) {
        break missingId;
      }

      id = R.id.closeChatButton;
      ImageView closeChatButton = (ImageView) ViewChildFinder.findChildViewById(rootView, id);
      if (closeChatButton == null) {
        break missingId;
      }

      id = R.id.sendMessageImageView;
      ImageView sendMessageImageView = (ImageView) ViewChildFinder.findChildViewById(rootView, id);
      if (sendMessageImageView == null) {
        break missingId;
      }

      id = R.id.sendTextContainer;
      LinearLayout sendTextContainer =
          (LinearLayout) ViewChildFinder.findChildViewById(rootView, id);
      if (sendTextContainer == null) {
        break missingId;
      }

      // This line is reached only when all eight lookups succeeded. The root itself must be a
      // RelativeLayout or this cast throws ClassCastException.
      return new ViewChatOverlayBinding((RelativeLayout) rootView, bottomLayout, chatEditText,
          chatListView, closeButtonContainer, closeButtonFrameLayout, closeChatButton,
          sendMessageImageView, sendTextContainer);
    }
    // id names the lookup that broke out of the block. Its full resource name is appended to the
    // prefix returned by StringDecoder.decode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(6197).concat(missingId));
  }
}
