package com.sydaren.mobile.impl

import android.os.Build
import java.io.File

/**
 * Tells whether the device is rooted: a build signed with test keys, or an su binary in one of the
 * usual places.
 */
open class RootDetector {
    open fun isRooted(): Boolean =
        Build.TAGS?.contains("test-keys") == true ||
            listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su").any { File(it).exists() }
}
