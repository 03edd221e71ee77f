/*
 * Gives typed access to the view_wait_screen_sms layout: a FrameLayout root with a busy animation
 * and info text, plus an SMS title, description, input field, clickable text and two buttons.
 * inflate inflates the layout resource, optionally attaches the root to a parent, and passes it to
 * bind. bind resolves the eight children one after another and builds the holder only after every
 * lookup succeeds; otherwise it throws a NullPointerException carrying the resource name of the
 * first missing id. Instances never change after construction.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.NonNull;
import androidx.annotation.Nullable;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;
import de.valvidex.sdk.util.ClickableTextView;

public final class ViewWaitScreenSmsBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is whatever view was passed to bind, which need not be one
   * produced by inflate.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView waitFragmentBusyAnimation;

  @NonNull
  public final TextView waitScreenBusyInfo;

  /**
   * Declared with the project's own ClickableTextView type, so callers get its API without
   * casting.
   */
  @NonNull
  public final ClickableTextView waitScreenSmsClickableText;

  @NonNull
  public final TextView waitScreenSmsDescription;

  @NonNull
  public final EditText waitScreenSmsEditText;

  @NonNull
  public final Button waitScreenSmsNotifyButton;

  @NonNull
  public final TextView waitScreenSmsTitle;

  @NonNull
  public final Button waitScreenSmsWaitButton;

  private ViewWaitScreenSmsBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView waitFragmentBusyAnimation, @NonNull TextView waitScreenBusyInfo,
      @NonNull ClickableTextView waitScreenSmsClickableText,
      @NonNull TextView waitScreenSmsDescription, @NonNull EditText waitScreenSmsEditText,
      @NonNull Button waitScreenSmsNotifyButton, @NonNull TextView waitScreenSmsTitle,
      @NonNull Button waitScreenSmsWaitButton) {
    this.rootView = rootView;
    this.waitFragmentBusyAnimation = waitFragmentBusyAnimation;
    this.waitScreenBusyInfo = waitScreenBusyInfo;
    this.waitScreenSmsClickableText = waitScreenSmsClickableText;
    this.waitScreenSmsDescription = waitScreenSmsDescription;
    this.waitScreenSmsEditText = waitScreenSmsEditText;
    this.waitScreenSmsNotifyButton = waitScreenSmsNotifyButton;
    this.waitScreenSmsTitle = waitScreenSmsTitle;
    this.waitScreenSmsWaitButton = waitScreenSmsWaitButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWaitScreenSmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWaitScreenSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while parent is still consulted for layout params.
    // Attachment is done below, so a null parent is only a problem when attachToParent is true.
    View root = inflater.inflate(R.layout.view_wait_screen_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWaitScreenSmsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still set
    // to the failing resource.
    missingId: {
      id = R.id.wait_fragment_busy_animation;
      LottieAnimationView waitFragmentBusyAnimation = ViewChildFinder.find(rootView, id);
      if (waitFragmentBusyAnimation == null) {
        break missingId;
      }

      id = R.id.wait_screen_busy_info;
      TextView waitScreenBusyInfo = ViewChildFinder.find(rootView, id);
      if (waitScreenBusyInfo == null) {
        break missingId;
      }

      id = R.id.wait_screen_sms_clickable_text;
      ClickableTextView waitScreenSmsClickableText = ViewChildFinder.find(rootView, id);
      if (waitScreenSmsClickableText == null) {
        break missingId;
      }

      id = R.id.wait_screen_sms_description;
      TextView waitScreenSmsDescription = ViewChildFinder.find(rootView, id);
      if (waitScreenSmsDescription == null) {
        break missingId;
      }

      id = R.id.wait_screen_sms_edit_text;
      EditText waitScreenSmsEditText = ViewChildFinder.find(rootView, id);
      if (waitScreenSmsEditText == null) {
        break missingId;
      }

      id = R.id.wait_screen_sms_notify_button;
      Button waitScreenSmsNotifyButton = ViewChildFinder.find(rootView, id);
      if (waitScreenSmsNotifyButton == null) {
        break missingId;
      }

      id = R.id.wait_screen_sms_title;
      TextView waitScreenSmsTitle = ViewChildFinder.find(rootView, id);
      if (waitScreenSmsTitle == null) {
        break missingId;
      }

      id = R.id.wait_screen_sms_wait_button;
      Button waitScreenSmsWaitButton = ViewChildFinder.find(rootView, id);
      if (waitScreenSmsWaitButton == null) {
        break missingId;
      }

      // Reachable only when all eight lookups returned non-null; the root must be a FrameLayout or
      // the cast throws.
      return new ViewWaitScreenSmsBinding((FrameLayout) rootView, waitFragmentBusyAnimation,
          waitScreenBusyInfo, waitScreenSmsClickableText, waitScreenSmsDescription,
          waitScreenSmsEditText, waitScreenSmsNotifyButton, waitScreenSmsTitle,
          waitScreenSmsWaitButton);
    }
    // Builds the message from the decoded prefix and the resource's full name; for example, a
    // missing wait_screen_sms_wait_button yields a name ending in id/wait_screen_sms_wait_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(2700).concat(missingId));
  }
}
