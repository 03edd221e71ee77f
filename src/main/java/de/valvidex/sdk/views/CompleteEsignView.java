package de.valvidex.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Panel shown while a finished electronic signature is completed.
 */
public class CompleteEsignView extends LinearLayout {
    public CompleteEsignView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
