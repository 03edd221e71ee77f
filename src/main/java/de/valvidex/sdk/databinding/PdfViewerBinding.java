/*
 * Inflates or wraps the pdf_viewer layout and keeps typed references to its root ConstraintLayout
 * and its one Util_CustomWebView child. Both inflate overloads pass the new root to bind. bind
 * looks the child up under that root and either builds the binding or throws a
 * NullPointerException that names the missing id.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sydaren.mobile.impl.NonNull;
import com.sydaren.mobile.impl.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.valvidex.sdk.R;
import de.valvidex.sdk.util.Util_CustomWebView;

import jcpg.ad;

/**
 * The constructor is private, so instances come only from bind, and every field is non-null once a
 * binding is returned.
 */
public final class PdfViewerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Util_CustomWebView pdfView;

    @NonNull
    public static PdfViewerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PdfViewerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, LayoutInflater uses parent only to build layout params and
        // returns the layout's own root; attaching is done by hand below so bind always gets that
        // root and never parent.
        View root = inflater.inflate(R.layout.pdf_viewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private PdfViewerBinding(@NonNull ConstraintLayout rootView,
            @NonNull Util_CustomWebView pdfView) {
        this.rootView = rootView;
        this.pdfView = pdfView;
    }

    @NonNull
    public static PdfViewerBinding bind(@NonNull View view) {
        // A missing child view leaves the block with its id for the error below.
        int id;
        missingId: {
            id = R.id.pdfView;
            Util_CustomWebView pdfView = (Util_CustomWebView) ViewBindings.findChildViewById(view, id);
            if (pdfView == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a ConstraintLayout; any other root
            // type throws ClassCastException here even when pdfView was found.
            return new PdfViewerBinding((ConstraintLayout) view, pdfView);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException(ad.a(71278).concat(missingId));
    }
}
