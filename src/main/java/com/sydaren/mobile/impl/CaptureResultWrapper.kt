/*
 * Serves v92 and obk through a wrapped metadata object: typed lookups go to metadata.G and each
 * accessor passes metadata to a dm2 helper. Both lateinit fields must be assigned before any
 * method runs, or UninitializedPropertyAccessException is thrown.
 */
package com.sydaren.mobile.impl

import android.hardware.camera2.CaptureResult
import kotlin.reflect.KClass

internal class CaptureResultWrapper : v92, obk {
    lateinit var resolver: hhf
    lateinit var metadata: ak7

    override fun <T : Any> G(type: KClass<T>): T? {
        return metadata.G(type)
    }

    override fun c(exifBuilder: se6.b) {
        // The v92 default runs first, then dm2 adds entries from metadata to the same builder.
        super<v92>.c(exifBuilder)

        dm2.i(metadata, exifBuilder)
    }

    /**
     * Uses resolver rather than metadata and casts the result to kii.
     */
    override fun f(): kii = resolver.c(tii.a(), kii.b()) as kii

    override fun getTimestamp(): Long = dm2.h(metadata)

    override fun d(): t92.g = dm2.g(metadata)

    override fun j(): t92.e = dm2.e(metadata)

    override fun m(): t92.a = dm2.a(metadata)

    override fun q(): t92.f = dm2.f(metadata)

    override fun y(): t92.b = dm2.b(metadata)

    override fun u(): t92.c = dm2.c(metadata)

    override fun p(): t92.d = dm2.d(metadata)

    /**
     * Throws instead of returning null when metadata has no CaptureResult view.
     */
    override fun l(): CaptureResult =
        G(CaptureResult::class) ?: throw IllegalStateException(
            "Failed to unwrap $this as CaptureResult"
        )
}
