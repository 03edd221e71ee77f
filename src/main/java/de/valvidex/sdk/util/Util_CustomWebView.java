package de.valvidex.sdk.util;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Web view that shows the documents to read and sign.
 */
public class Util_CustomWebView extends WebView {
    public Util_CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
