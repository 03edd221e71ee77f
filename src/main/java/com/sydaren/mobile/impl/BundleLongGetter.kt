/*
 * Wraps Bundle.getLong(key, defaultValue) as a three-argument function object, so code taking an
 * accessor can read long values from a Bundle.
 */
package com.sydaren.mobile.impl

import android.os.Bundle
import kotlin.jvm.internal.FunctionReferenceImpl

private object BundleLongGetter : FunctionReferenceImpl(3, Bundle::class.java, dch.aa.b(25938), dch.aa.b(25937), 0), AccessorFunction<Bundle, String?, Long, Long> {
    fun getLong(bundle: Bundle, key: String?, defaultValue: Long): Long = bundle.getLong(key, defaultValue)

    override fun invoke(p1: Bundle, p2: String?, p3: Long): Long = getLong(p1, p2, p3)
}
