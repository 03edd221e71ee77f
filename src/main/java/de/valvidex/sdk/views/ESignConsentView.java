package de.valvidex.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Consent panel shown before an electronic signature.
 */
public class ESignConsentView extends RelativeLayout {
    public ESignConsentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
