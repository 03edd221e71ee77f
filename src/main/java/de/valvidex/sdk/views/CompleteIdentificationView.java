package de.valvidex.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Panel shown while a finished identification is completed.
 */
public class CompleteIdentificationView extends LinearLayout {
    public CompleteIdentificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
