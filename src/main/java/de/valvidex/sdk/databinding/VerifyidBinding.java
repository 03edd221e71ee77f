/*
 * Binds the verifyid layout: a ConstraintLayout root holding four TextViews and one
 * LottieAnimationView. inflate produces the root and passes it to bind. bind finds all five
 * children by id before building the instance, or throws a NullPointerException with the resource
 * name of the first child it cannot find.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.sydaren.mobile.impl.NonNull;
import com.sydaren.mobile.impl.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.valvidex.sdk.R;

import jcpg.ad;

public final class VerifyidBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView continueInstantButton;

    @NonNull
    public final LottieAnimationView idnowLogo;

    @NonNull
    public final TextView quitInstantButton;

    @NonNull
    public final TextView verifyDesc;

    @NonNull
    public final TextView verifyTitle;

    @NonNull
    public static VerifyidBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the result is detached, and its root has no
        // layout params taken from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VerifyidBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.verifyid, parent, false);
        // When attaching, the root is added after inflation rather than by inflate itself, so root
        // still points at the layout's top view when it is passed to bind.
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

    private VerifyidBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView continueInstantButton, @NonNull LottieAnimationView idnowLogo,
            @NonNull TextView quitInstantButton, @NonNull TextView verifyDesc,
            @NonNull TextView verifyTitle) {
        this.rootView = rootView;
        this.continueInstantButton = continueInstantButton;
        this.idnowLogo = idnowLogo;
        this.quitInstantButton = quitInstantButton;
        this.verifyDesc = verifyDesc;
        this.verifyTitle = verifyTitle;
    }

    @NonNull
    public static VerifyidBinding bind(@NonNull View view) {
        // A missing child view leaves the block with its id for the error below.
        int id;
        // There are five lookups, in the order of the fields. Each one assigns id before it
        // searches, so after a break id names exactly the view that came back null.
        missingId: {
            id = R.id.continueInstantButton;
            TextView continueInstantButton = (TextView) ViewBindings.findChildViewById(view, id);
            if (continueInstantButton == null) {
                break missingId;
            }

            id = R.id.idnow_logo;
            LottieAnimationView idnowLogo = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
            if (idnowLogo == null) {
                break missingId;
            }

            id = R.id.quitInstantButton;
            TextView quitInstantButton = (TextView) ViewBindings.findChildViewById(view, id);
            if (quitInstantButton == null) {
                break missingId;
            }

            id = R.id.verifyDesc;
            TextView verifyDesc = (TextView) ViewBindings.findChildViewById(view, id);
            if (verifyDesc == null) {
                break missingId;
            }

            id = R.id.verifyTitle;
            TextView verifyTitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (verifyTitle == null) {
                break missingId;
            }

            // This line is reached only when every child was found; the cast requires the layout
            // root to be a ConstraintLayout.
            return new VerifyidBinding((ConstraintLayout) view, continueInstantButton, idnowLogo, quitInstantButton, verifyDesc, verifyTitle);
        }
        String missingId = view.getResources().getResourceName(id);
        // The resource name is appended to the string from ad.a, so the exception text ends with
        // the missing view's id name.
        throw new NullPointerException(ad.a(52518).concat(missingId));
    }
}
