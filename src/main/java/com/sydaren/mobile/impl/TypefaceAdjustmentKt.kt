package com.sydaren.mobile.impl

import android.graphics.Typeface
import android.os.Build

internal fun FontSynthesis.adjustTypeface(
    typeface: Any,
    font: Font,
    requestedWeight: FontWeight,
    requestedStyle: FontStyle
): Any {
    // Values that are not a platform Typeface pass through unchanged.
    if (typeface !is Typeface) return typeface
    // Bold is synthesized only when the request is at or above BoldThreshold and the font is below
    // it.
    val bold = isWeightOn && font.weight != requestedWeight &&
            (requestedWeight >= FontWeight.BoldThreshold && font.weight < FontWeight.BoldThreshold)

    // Set whenever the styles differ, including a normal request on an italic font.
    val italic = isStyleOn && requestedStyle != font.style

    // When nothing needs synthesizing, the original typeface is returned.
    return if (!italic && !bold) typeface
    else when (Build.VERSION.SDK_INT >= 28) {
        true -> {
            // From API level 28 the exact weight and italic flag can be passed to the platform
            val platformWeight =
                if (bold) requestedWeight.value else font.weight.value

            val platformStyle = if (italic) {
                requestedStyle == FontStyle.Italic
            } else {
                font.style == FontStyle.Italic
            }
            TypefaceFactoryApi28.create(
                typeface,
                platformWeight,
                platformStyle
            )
        }

        else -> {
            // Below API level 28 only the bold and italic style flags are available
            val style = typefaceStyle(bold, italic && requestedStyle == FontStyle.Italic)
            // Here italic can only be added: a normal request on an italic font passes no italic
            // flag.
            Typeface.create(typeface, style)
        }
    }
}
