/*
 * Binds the view_pdf_webview layout: inflate builds it from R.layout.view_pdf_webview and passes
 * the root to bind, which fetches the children by id and hands them, with the root, to the private
 * constructor. The root must be a LinearLayout and is stored both as rootView and as
 * webViewPDFViewContainer. A missing child makes bind throw with that child's resource name, and a
 * child of the wrong class fails at its cast.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.NonNull;
import com.sydaren.mobile.impl.Nullable;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;
import de.valvidex.sdk.util.Util_CustomWebView;

public final class ViewPdfWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner documentSpinner;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final LinearLayout webViewPDFViewContainer;

  @NonNull
  public final Util_CustomWebView webViewPdf;

  private ViewPdfWebviewBinding(@NonNull LinearLayout rootView, @NonNull Spinner documentSpinner,
      @NonNull ProgressBar loadingSpinner, @NonNull LinearLayout webViewPDFViewContainer,
      @NonNull Util_CustomWebView webViewPdf) {
    this.rootView = rootView;
    this.documentSpinner = documentSpinner;
    this.loadingSpinner = loadingSpinner;
    this.webViewPDFViewContainer = webViewPDFViewContainer;
    this.webViewPdf = webViewPdf;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPdfWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPdfWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_pdf_webview, parent, false);
    // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPdfWebviewBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookup order decides which id is reported when more than one is absent; documentSpinner is
      // checked first, then loadingSpinner, then webViewPdf.
      id = R.id.documentSpinner;
      Spinner documentSpinner = (Spinner) ViewChildFinder.findChild(rootView, id);
      if (documentSpinner == null) {
        break missingId;
      }

      id = R.id.loadingSpinner;
      ProgressBar loadingSpinner = (ProgressBar) ViewChildFinder.findChild(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it needs no id or null check; it is the same
      // LinearLayout that getRoot returns.
      LinearLayout webViewPDFViewContainer = (LinearLayout) rootView;

      id = R.id.webViewPdf;
      // The cast requires the layout to declare Util_CustomWebView or a subclass of it under this
      // id, or it throws ClassCastException.
      Util_CustomWebView webViewPdf = (Util_CustomWebView) ViewChildFinder.findChild(rootView, id);
      if (webViewPdf == null) {
        break missingId;
      }

      return new ViewPdfWebviewBinding((LinearLayout) rootView, documentSpinner, loadingSpinner,
          webViewPDFViewContainer, webViewPdf);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the text from StringDecoder.decode(5764) followed by the resource name held
    // in id.
    throw new NullPointerException(StringDecoder.decode(5764).concat(missingId));
  }
}
