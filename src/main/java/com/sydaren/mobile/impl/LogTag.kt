/*
 * Holds a log tag from the string table. On API 25 and below it is cut to its first 23 characters.
 */
package com.sydaren.mobile.impl

import android.os.Build

internal object LogTag {
    val tag = truncateTag(StringTable.StringLookup.lookup(32861))

    fun truncateTag(input: String): String {
        var tag = input
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && tag.length > 23) {
            tag = tag.substring(0, 23)
        }
        return tag
    }
}
