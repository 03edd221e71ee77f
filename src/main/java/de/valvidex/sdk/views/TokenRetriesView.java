package de.valvidex.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Panel shown when a token cannot be used and the user may retry.
 */
public class TokenRetriesView extends LinearLayout {
    public TokenRetriesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
