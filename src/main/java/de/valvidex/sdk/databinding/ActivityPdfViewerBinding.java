/*
 * Maps the activity_pdf_viewer layout, a ConstraintLayout root holding a Util_CustomWebView, onto
 * a holder. inflate builds the tree and can attach it. bind casts the root into main and looks up
 * pdfView, throwing with that id's resource name if it is absent.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.NonNull;
import androidx.annotation.Nullable;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;
import de.valvidex.sdk.util.Util_CustomWebView;

public final class ActivityPdfViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same reference as rootView, since bind fills it by casting the root.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final Util_CustomWebView pdfView;

  private ActivityPdfViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main, @NonNull Util_CustomWebView pdfView) {
    this.rootView = rootView;
    this.main = main;
    this.pdfView = pdfView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is attached below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pdf_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfViewerBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, it is reported by its resource name.
    int id;
    missingId: {
      // The cast runs before id is first assigned. A root that is not a ConstraintLayout throws
      // ClassCastException here and never reaches the missing-id path.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.pdfView;
      // If this returns null, id is already R.id.pdfView, which the code below reports by resource
      // name.
      Util_CustomWebView pdfView = (Util_CustomWebView) ViewChildFinder.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as main.
      return new ActivityPdfViewerBinding((ConstraintLayout) rootView, main, pdfView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(44106).concat(missingId));
  }
}
