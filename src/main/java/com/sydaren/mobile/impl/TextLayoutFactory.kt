/*
 * Chooses a layout by API level: StaticTextLayout with the paint on Android 10 (Q) or newer,
 * otherwise PlainTextLayout from the text alone.
 */
package com.sydaren.mobile.impl

import android.os.Build
import android.text.TextPaint

object TextLayoutFactory {
  fun createLayout(text: CharSequence, textPaint: TextPaint): TextLayout {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      StaticTextLayout(text, textPaint)
    } else {
      PlainTextLayout(text)
    }
  }
}
