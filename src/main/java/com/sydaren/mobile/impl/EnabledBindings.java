package com.sydaren.mobile.impl;

import android.view.View;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/** Binding adapters for a view's enabled, visible and selected state and its window insets. */
public final class EnabledBindings {
    private EnabledBindings() {}

    public static void setEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
    }

    public static void setVisibleOrGone(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setVisibleOrInvisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public static void setSelectedState(View view, boolean selected) {
        view.setSelected(selected);
    }

    /** Pads the view by the system bars, so that its content is not drawn under them. */
    public static void setInsetsEnabled(View view, boolean enabled) {
        if (!enabled) {
            ViewCompat.setOnApplyWindowInsetsListener(view, null);
            return;
        }
        final int left = view.getPaddingLeft(), top = view.getPaddingTop(),
                right = view.getPaddingRight(), bottom = view.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(left + bars.left, top + bars.top, right + bars.right, bottom + bars.bottom);
            return insets;
        });
        ViewCompat.requestApplyInsets(view);
    }
}
