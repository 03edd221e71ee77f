package de.valvidex.sdk.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Animated icon of the entry screen.
 */
public class UI_AnimationView extends View {
    public UI_AnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
