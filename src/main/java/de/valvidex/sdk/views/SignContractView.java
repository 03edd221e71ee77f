package de.valvidex.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Panel in which the user draws a signature.
 */
public class SignContractView extends RelativeLayout {
    public SignContractView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
