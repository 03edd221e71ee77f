package com.sydaren.mobile.impl

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.caverock.androidsvg.SVG
import com.sydaren.mobile.Resources2
import com.sydaren.mobile.api.generated.models.LTSPConfigurationResponse

/** The header style of a service provider, from its configuration: background colour and logo. */
object ResponseStyles {
    /** The provider's background colour, or null when it has none (or an unreadable one). */
    fun backgroundColorOf(response: LTSPConfigurationResponse): Int? =
        response.backgroundColor?.let { runCatching { Color.parseColor(it) }.getOrNull() }

    /** The colour of text and icons over the provider's background: dark on light, light on dark. */
    fun colorFor(response: LTSPConfigurationResponse, context: Context): Int {
        val background = backgroundColorOf(response) ?: return ContextCompat.getColor(context, Resources2.color.defaultText)
        return if (ColorUtils.calculateLuminance(background) > 0.5) Color.BLACK else Color.WHITE
    }

    /** The provider's logo, or null when it has none (or an unreadable one). */
    fun svgOf(response: LTSPConfigurationResponse): SVG? =
        response.logoSvg?.let { runCatching { SVG.getFromString(it) }.getOrNull() }
}

/** Width over height of the logo's document (1 when it declares no size). */
val SVG.ratio: Float
    get() {
        val width = documentWidth
        val height = documentHeight
        return if (width > 0f && height > 0f) width / height else 1f
    }
