/*
 * Maps the activity_forgot_password layout onto typed fields. inflate builds the view tree from
 * that layout, adds it to a parent when asked, and passes the root to bind. bind looks up two
 * buttons and two text views and wraps them, together with the root, in one immutable holder. Both
 * ways in end in bind, so a tree that lacks an expected child fails the same way whichever one the
 * caller uses.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.NonNull;
import androidx.annotation.Nullable;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;

public final class ActivityForgotPasswordBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot. bind casts the supplied view to LinearLayout, so a root of any
   * other type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button abortForgotPassword;

  @NonNull
  public final Button confirmForgotPassword;

  @NonNull
  public final TextView headlineForgotPassword;

  @NonNull
  public final TextView instructionForgotPassword;

  private ActivityForgotPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Button abortForgotPassword, @NonNull Button confirmForgotPassword,
      @NonNull TextView headlineForgotPassword, @NonNull TextView instructionForgotPassword) {
    this.rootView = rootView;
    this.abortForgotPassword = abortForgotPassword;
    this.confirmForgotPassword = confirmForgotPassword;
    this.headlineForgotPassword = headlineForgotPassword;
    this.instructionForgotPassword = instructionForgotPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always refused at this call and done below when attachToParent is set, so the root is added
    // at most once.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the child that was not
      // found. For example, if abortForgotPassword is found but the lookup for
      // confirmForgotPassword returns null, id stays at R.id.confirmForgotPassword and the
      // exception names that resource.
      id = R.id.abortForgotPassword;
      Button abortForgotPassword = (Button) ViewChildFinder.findChildViewById(rootView, id);
      if (abortForgotPassword == null) {
        break missingId;
      }

      id = R.id.confirmForgotPassword;
      Button confirmForgotPassword = (Button) ViewChildFinder.findChildViewById(rootView, id);
      if (confirmForgotPassword == null) {
        break missingId;
      }

      id = R.id.headlineForgotPassword;
      TextView headlineForgotPassword = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (headlineForgotPassword == null) {
        break missingId;
      }

      id = R.id.instructionForgotPassword;
      TextView instructionForgotPassword = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (instructionForgotPassword == null) {
        break missingId;
      }

      return new ActivityForgotPasswordBinding((LinearLayout) rootView, abortForgotPassword,
          confirmForgotPassword, headlineForgotPassword, instructionForgotPassword);
    }
    // Reached only through a break. The missing id's resource name is appended to a decoded
    // prefix, and throwing here means a partly filled binding is never returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(12471).concat(missingId));
  }
}
