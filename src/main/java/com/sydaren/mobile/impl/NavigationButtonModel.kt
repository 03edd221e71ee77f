package com.sydaren.mobile.impl

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.view.isVisible

/** A button of the service provider header: its icon, its description and its action. */
data class NavigationButtonModel(
    val icon: Drawable?,
    val contentDescription: String?,
    val onClick: View.OnClickListener?,
)

/** The overlay over the header shows while its service provider is loading. */
fun View.applyOverlayState(visible: Boolean) {
    isVisible = visible
}
