/*
 * Exposes Bundle.putLong as a three-argument function object: invoke takes the bundle, a key and a
 * long, and stores the value under that key.
 */
package com.sydaren.mobile.impl

import android.os.Bundle
import kotlin.jvm.internal.FunctionReferenceImpl

/** Function reference to [Bundle.putLong]. */
internal object BundlePutLongFunction :
    FunctionReferenceImpl(
        3,
        Bundle::class.java,
        StringTable.StringLookup.get(13858),
        StringTable.StringLookup.get(13857),
        0,
    ),
    AccessorFunction<Bundle, String, Long, Unit> {
    override fun invoke(
        p0: Bundle,
        key: String,
        value: Long,
    ) {
        p0.putLong(key, value)
    }
}
