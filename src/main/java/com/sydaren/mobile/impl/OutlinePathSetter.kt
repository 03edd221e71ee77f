/*
 * Sets an Android Outline from a path shape, on API 28 and above.
 */
package com.sydaren.mobile.impl

import android.graphics.Outline
import android.os.Build.VERSION_CODES
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi

@RequiresApi(VERSION_CODES.P)
internal object OutlinePathSetter {
    @DoNotInline
    fun setOutlinePath(outline: Outline, path: Shape) {
        // Only a ComposePath is converted. Any other shape throws UnsupportedOperationException
        // and leaves the outline untouched.
        when (path) {
            is ComposePath -> outline.setPath(path.asAndroidPath())
            else -> throw UnsupportedOperationException(dch.aa.b(39122))
        }
    }
}
