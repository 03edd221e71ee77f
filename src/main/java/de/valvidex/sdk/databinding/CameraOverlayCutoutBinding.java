/*
 * Binds the camera_overlay_cutout layout: a FrameLayout root holding a Lottie animation, an image,
 * a CameraCutoutFocusView and five constraint Guidelines. inflate builds the tree and passes it to
 * bind, which resolves the eight children by id in alphabetical order. bind constructs the binding
 * only if none of them is missing, and otherwise throws naming the first absent id. The guidelines
 * are bound like any other view, so they must carry their ids in the layout even though a
 * Guideline draws nothing.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.NonNull;
import androidx.annotation.Nullable;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;
import de.valvidex.sdk.views.cameraCutoutOverlay.CameraCutoutFocusView;

public final class CameraOverlayCutoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final LottieAnimationView animation;
    /**
     * One of five Guideline fields; bind requires them like visible views, so removing any of them
     * from the layout makes bind throw even though a Guideline is never drawn.
     */
    @NonNull
    public final Guideline bottomGuideLine;
    /**
     * Custom CameraCutoutFocusView; because bind casts to this class, the layout must use it or a
     * subclass under this id.
     */
    @NonNull
    public final CameraCutoutFocusView cameraView;
    @NonNull
    public final Guideline endGuideLine;
    @NonNull
    public final ImageView image;
    @NonNull
    public final Guideline middleGuideLine;
    @NonNull
    public final Guideline startGuideLine;
    @NonNull
    public final Guideline topGuideLine;

    @NonNull
    public static CameraOverlayCutoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so bind gets the layout's own FrameLayout, then adds it to
     * parent only when attachToParent is true, which needs a non-null parent.
     */
    @NonNull
    public static CameraOverlayCutoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.camera_overlay_cutout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    private CameraOverlayCutoutBinding(@NonNull FrameLayout rootView,
            @NonNull LottieAnimationView animation, @NonNull Guideline bottomGuideLine,
            @NonNull CameraCutoutFocusView cameraView, @NonNull Guideline endGuideLine,
            @NonNull ImageView image, @NonNull Guideline middleGuideLine,
            @NonNull Guideline startGuideLine, @NonNull Guideline topGuideLine) {
        this.rootView = rootView;
        this.animation = animation;
        this.bottomGuideLine = bottomGuideLine;
        this.cameraView = cameraView;
        this.endGuideLine = endGuideLine;
        this.image = image;
        this.middleGuideLine = middleGuideLine;
        this.startGuideLine = startGuideLine;
        this.topGuideLine = topGuideLine;
    }

    @NonNull
    public static CameraOverlayCutoutBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that the error can name the missing view.
        int id;
        // Each miss breaks out with id still naming the failed lookup. For example, a layout
        // without middleGuideLine passes the first five lookups and has middleGuideLine reported.
        missingId: {
            id = R.id.animation;
            LottieAnimationView animation = (LottieAnimationView) ViewChildFinder.findChildViewById(rootView, id);
            if (animation == null) {
                break missingId;
            }

            id = R.id.bottomGuideLine;
            Guideline bottomGuideLine = (Guideline) ViewChildFinder.findChildViewById(rootView, id);
            if (bottomGuideLine == null) {
                break missingId;
            }

            id = R.id.cameraView;
            // A view under R.id.cameraView of another class fails this cast with
            // ClassCastException, not with the missing-view exception.
            CameraCutoutFocusView cameraView = (CameraCutoutFocusView) ViewChildFinder.findChildViewById(rootView, id);
            if (cameraView == null) {
                break missingId;
            }

            id = R.id.endGuideLine;
            Guideline endGuideLine = (Guideline) ViewChildFinder.findChildViewById(rootView, id);
            if (endGuideLine == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = (ImageView) ViewChildFinder.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.middleGuideLine;
            Guideline middleGuideLine = (Guideline) ViewChildFinder.findChildViewById(rootView, id);
            if (middleGuideLine == null) {
                break missingId;
            }

            id = R.id.startGuideLine;
            Guideline startGuideLine = (Guideline) ViewChildFinder.findChildViewById(rootView, id);
            if (startGuideLine == null) {
                break missingId;
            }

            id = R.id.topGuideLine;
            Guideline topGuideLine = (Guideline) ViewChildFinder.findChildViewById(rootView, id);
            if (topGuideLine == null) {
                break missingId;
            }

            // All eight children were found; the root cast requires a FrameLayout.
            return new CameraOverlayCutoutBinding((FrameLayout) rootView, animation,
                    bottomGuideLine, cameraView, endGuideLine, image, middleGuideLine,
                    startGuideLine, topGuideLine);
        }
        // Builds the error text from a StringDecoder prefix and the full resource name of the id
        // left set by the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode(8698).concat(missingId));
    }
}
