package de.valvidex.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * One light of the call-quality check; the screen colours it by the measured quality.
 */
public class CallQualityLightView extends View {
    public CallQualityLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
