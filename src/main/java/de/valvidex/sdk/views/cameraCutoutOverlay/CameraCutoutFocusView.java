package de.valvidex.sdk.views.cameraCutoutOverlay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Focus area of the camera cut-out overlay.
 */
public class CameraCutoutFocusView extends View {
    public CameraCutoutFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
