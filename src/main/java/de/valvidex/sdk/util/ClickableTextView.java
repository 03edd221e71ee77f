package de.valvidex.sdk.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text with a clickable part, on the SMS waiting screen.
 */
public class ClickableTextView extends TextView {
    public ClickableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
