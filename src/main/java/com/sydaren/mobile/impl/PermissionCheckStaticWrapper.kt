package com.sydaren.mobile.impl

import android.content.Context
import androidx.core.content.ContextCompat

/** The static permission check, behind an instance that the BLE roles are given. */
class PermissionCheckStaticWrapper {
    fun checkPermission(context: Context, permission: String): Int =
        ContextCompat.checkSelfPermission(context, permission)
}
