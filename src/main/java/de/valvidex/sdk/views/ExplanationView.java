package de.valvidex.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Explanation panel of the live call screen.
 */
public class ExplanationView extends LinearLayout {
    public ExplanationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
