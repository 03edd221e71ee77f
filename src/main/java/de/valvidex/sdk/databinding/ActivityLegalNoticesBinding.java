/*
 * Maps the activity_legal_notices layout, a RelativeLayout root holding a progress bar, a WebView
 * and a text view, onto one holder. inflate builds the tree and can attach it, then bind resolves
 * the three children in order and throws at the first one missing. main is the root itself, cast
 * rather than looked up, so it is the same view getRoot() returns.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.NonNull;
import androidx.annotation.Nullable;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;

public final class ActivityLegalNoticesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar licensesFragmentIndeterminateProgress;

  @NonNull
  public final WebView licensesFragmentWebView;

  /**
   * Holds the same reference as rootView.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final TextView textView;

  private ActivityLegalNoticesBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar licensesFragmentIndeterminateProgress,
      @NonNull WebView licensesFragmentWebView, @NonNull RelativeLayout main,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.licensesFragmentIndeterminateProgress = licensesFragmentIndeterminateProgress;
    this.licensesFragmentWebView = licensesFragmentWebView;
    this.main = main;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLegalNoticesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLegalNoticesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is attached below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_legal_notices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLegalNoticesBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // id is reassigned before each lookup, so a break reports the first null result. For
      // example, if the progress bar is found but the WebView is not, the error names
      // R.id.licensesFragmentWebView and textView is never looked up.
      id = R.id.licensesFragmentIndeterminateProgress;
      ProgressBar licensesFragmentIndeterminateProgress = (ProgressBar) ViewChildFinder.findChildViewById(rootView, id);
      if (licensesFragmentIndeterminateProgress == null) {
        break missingId;
      }

      id = R.id.licensesFragmentWebView;
      WebView licensesFragmentWebView = (WebView) ViewChildFinder.findChildViewById(rootView, id);
      if (licensesFragmentWebView == null) {
        break missingId;
      }

      // The cast does not change id. If the root is not a RelativeLayout, it fails here with
      // ClassCastException after the two earlier lookups succeeded.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.textView;
      TextView textView = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null. The root fills both rootView and
      // main.
      return new ActivityLegalNoticesBinding((RelativeLayout) rootView, licensesFragmentIndeterminateProgress, licensesFragmentWebView, main, textView);
    }
    // The missing view's resource name is appended to a decoded prefix, so no partly filled
    // binding escapes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(40863).concat(missingId));
  }
}
