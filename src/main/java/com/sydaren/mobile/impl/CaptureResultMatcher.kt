package com.sydaren.mobile.impl

import android.hardware.camera2.CaptureResult

/**
 * Builds a predicate that accepts frame metadata only when, for every key of this map,
 * the metadata value is one of the listed expected values.
 */
fun Map<CaptureResult.Key<*>, List<*>>.asFrameMetadataPredicate(): (ak7) -> Boolean {
    // An empty map accepts every frame, while a key with an empty value list rejects every frame.
    return { frameMetadata ->
        all { (expectedKey, expectedValues) ->
            expectedValues.contains(frameMetadata.O(expectedKey))
        }
    }
}
