/*
 * Deprecated callback that creates a View from a parent, a name, a context and attributes.
 */
package com.sydaren.mobile.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

@Deprecated
public interface ViewFactory {

    View onCreateView(View parent, String name, Context context,
            AttributeSet attrs);
}
