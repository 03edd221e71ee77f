/*
 * Binds the three views of the view_user_constent layout under a RelativeLayout root: two text
 * views and a button. bind checks all three in order and throws on the first one it cannot find,
 * so a binding returned by inflate or bind holds no null child.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.NonNull;
import com.sydaren.mobile.impl.Nullable;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;

public final class ViewUserConstentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView eSignUserConsentBody;

  @NonNull
  public final Button eSignUserConsentConfirm;

  @NonNull
  public final TextView eSignUserConsentHeadline;

  private ViewUserConstentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView eSignUserConsentBody, @NonNull Button eSignUserConsentConfirm,
      @NonNull TextView eSignUserConsentHeadline) {
    this.rootView = rootView;
    this.eSignUserConsentBody = eSignUserConsentBody;
    this.eSignUserConsentConfirm = eSignUserConsentConfirm;
    this.eSignUserConsentHeadline = eSignUserConsentHeadline;
  }

  @NonNull
  public static ViewUserConstentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent for layout params without attaching, then attaches by hand only when
   * asked; a true attachToParent with a null parent throws a NullPointerException at addView.
   */
  @NonNull
  public static ViewUserConstentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_user_constent, parent, false);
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

  /**
   * The root must be a RelativeLayout, as it is cast when the binding is built.
   */
  @NonNull
  public static ViewUserConstentBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block with its id still set.
    int id;
    missingId: {
      // Lookup order decides which id is reported. If both eSignUserConsentBody and
      // eSignUserConsentHeadline are missing, only eSignUserConsentBody appears in the message,
      // because the first break leaves the block.
      id = R.id.eSignUserConsentBody;
      TextView eSignUserConsentBody = ViewChildFinder.findChildView(rootView, id);
      if (eSignUserConsentBody == null) {
        break missingId;
      }

      id = R.id.eSignUserConsentConfirm;
      Button eSignUserConsentConfirm = ViewChildFinder.findChildView(rootView, id);
      if (eSignUserConsentConfirm == null) {
        break missingId;
      }

      id = R.id.eSignUserConsentHeadline;
      TextView eSignUserConsentHeadline = ViewChildFinder.findChildView(rootView, id);
      if (eSignUserConsentHeadline == null) {
        break missingId;
      }

      return new ViewUserConstentBinding((RelativeLayout) rootView, eSignUserConsentBody,
          eSignUserConsentConfirm, eSignUserConsentHeadline);
    }
    // getResourceName expands the missing id to its full resource name, which is appended to the
    // decoded prefix in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(31679).concat(missingId));
  }
}
