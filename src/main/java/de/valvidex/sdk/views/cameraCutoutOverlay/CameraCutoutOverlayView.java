package de.valvidex.sdk.views.cameraCutoutOverlay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Overlay that darkens the camera picture around the document cut-out.
 */
public class CameraCutoutOverlayView extends View {
    public CameraCutoutOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
