/*
 * Describes per-frame capture metadata: an identifier, a timestamp, and typed lookups by camera2
 * CaptureResult keys, one of which takes a default supplied by the caller.
 */
package com.sydaren.mobile.impl

import android.hardware.camera2.CaptureResult

@ApiLevelMarker
public interface FrameMetadata : MetadataHolder, Routable {
    public val frameId: String

    public fun getTimestamp(): Long

    public fun <T : Any> getOrDefault(key: CaptureResult.Key<T>, defaultValue: T): T?

    public fun <T : Any> getValue(key: CaptureResult.Key<T>): T?
}
