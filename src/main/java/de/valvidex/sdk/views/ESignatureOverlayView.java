package de.valvidex.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Overlay of the live call in which the user reads and signs a document.
 */
public class ESignatureOverlayView extends RelativeLayout {
    public ESignatureOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
