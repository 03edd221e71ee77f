/*
 * Binds the video_ident_plus_placeholder layout and exposes its ConstraintLayout root, two
 * LottieAnimationViews, a Guideline, two FrameLayouts and two plain Views. inflate builds the tree
 * and passes its root to bind. bind finds the seven children by id in declaration order and
 * constructs the binding only when all are present. A missing child ends bind with a
 * NullPointerException that names the first id not found, so callers never see a partial binding.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.sydaren.mobile.impl.NonNull;
import com.sydaren.mobile.impl.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.valvidex.sdk.R;

import jcpg.ad;

public final class VideoIdentPlusPlaceholderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LottieAnimationView documentStepAnimation;

    /**
     * Guideline is a ConstraintLayout helper view, but it still has an id in the tree and must be
     * found like any other child, or bind fails.
     */
    @NonNull
    public final Guideline percent35Guideline;

    @NonNull
    public final LottieAnimationView poweredByViewVIP;

    @NonNull
    public final FrameLayout takePictureLayout;

    /**
     * Typed as plain View because bind applies no narrower cast, so callers get only View methods
     * without casting it themselves.
     */
    @NonNull
    public final View view1;

    @NonNull
    public final View view3;

    @NonNull
    public final FrameLayout viewCameraCutout;

    @NonNull
    public static VideoIdentPlusPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoIdentPlusPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent may be null here; when it is given, it only supplies layout params, because
        // attachToRoot is false.
        View root = inflater.inflate(R.layout.video_ident_plus_placeholder, parent, false);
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

    private VideoIdentPlusPlaceholderBinding(@NonNull ConstraintLayout rootView,
            @NonNull LottieAnimationView documentStepAnimation,
            @NonNull Guideline percent35Guideline, @NonNull LottieAnimationView poweredByViewVIP,
            @NonNull FrameLayout takePictureLayout, @NonNull View view1, @NonNull View view3,
            @NonNull FrameLayout viewCameraCutout) {
        this.rootView = rootView;
        this.documentStepAnimation = documentStepAnimation;
        this.percent35Guideline = percent35Guideline;
        this.poweredByViewVIP = poweredByViewVIP;
        this.takePictureLayout = takePictureLayout;
        this.view1 = view1;
        this.view3 = view3;
        this.viewCameraCutout = viewCameraCutout;
    }

    @NonNull
    public static VideoIdentPlusPlaceholderBinding bind(@NonNull View view) {
        // A missing child view leaves the block with its id for the error below.
        int id;
        // There are seven lookups, each setting id first. For example, if view1 is absent, the
        // four earlier lookups have passed, id equals R.id.view1, and view3 and view_camera_cutout
        // are never searched.
        missingId: {
            id = R.id.document_step_animation;
            LottieAnimationView documentStepAnimation = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
            if (documentStepAnimation == null) {
                break missingId;
            }

            id = R.id.percent_35_guideline;
            Guideline percent35Guideline = (Guideline) ViewBindings.findChildViewById(view, id);
            if (percent35Guideline == null) {
                break missingId;
            }

            id = R.id.poweredByViewVIP;
            LottieAnimationView poweredByViewVIP = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
            if (poweredByViewVIP == null) {
                break missingId;
            }

            id = R.id.takePictureLayout;
            FrameLayout takePictureLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (takePictureLayout == null) {
                break missingId;
            }

            id = R.id.view1;
            // No cast is needed because findChildViewById already returns View, so the widget type
            // at this id cannot cause an exception.
            View view1 = ViewBindings.findChildViewById(view, id);
            if (view1 == null) {
                break missingId;
            }

            id = R.id.view3;
            View view3 = ViewBindings.findChildViewById(view, id);
            if (view3 == null) {
                break missingId;
            }

            id = R.id.view_camera_cutout;
            FrameLayout viewCameraCutout = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (viewCameraCutout == null) {
                break missingId;
            }

            // The root cast comes last: a layout whose top element is not a ConstraintLayout fails
            // here even when all seven children are present.
            return new VideoIdentPlusPlaceholderBinding((ConstraintLayout) view, documentStepAnimation, percent35Guideline, poweredByViewVIP, takePictureLayout, view1, view3, viewCameraCutout);
        }
        // The id left by the failed lookup is turned into its package:type/entry name, which is
        // appended to the string from ad.a to form the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException(ad.a(54369).concat(missingId));
    }
}
