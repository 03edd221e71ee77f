package de.valvidex.sdk.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Styling helpers of the SDK screens.
 */
public final class Util_UtilUI {
    private Util_UtilUI() {
    }

    /** The colour with its alpha replaced (0 transparent to 255 opaque). */
    public static int getTransparentColor(int color, int alpha) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /** Gives a list row the platform's pressed and focused look. */
    public static void setListBackgroundSelector(View row) {
        row.setBackgroundResource(android.R.drawable.list_selector_background);
    }

    public static void setTintedIcon(ImageView view, int drawableRes, int colorRes) {
        Drawable icon = DrawableCompat.wrap(ContextCompat.getDrawable(view.getContext(), drawableRes).mutate());
        DrawableCompat.setTint(icon, ContextCompat.getColor(view.getContext(), colorRes));
        view.setImageDrawable(icon);
    }
}
