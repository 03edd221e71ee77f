package com.sydaren.mobile.impl

import com.sydaren.mobile.exceptions.LocalizedError

/** The error code an App2App answer carries. */
object ErrorCodes {
    @JvmStatic
    fun fromError(error: LocalizedError): Int = error.errorCode2
}
