/*
 * Suspending contract for capturing a graphics layer, with an untyped result.
 */
package com.sydaren.mobile.impl

internal interface LayerSnapshotter {
    suspend fun capture(graphicsLayer: e08): Any?
}
