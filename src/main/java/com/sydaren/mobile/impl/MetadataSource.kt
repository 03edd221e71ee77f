/*
 * Supplies frame metadata and a long timestamp, on top of Routable.
 */
package com.sydaren.mobile.impl

@ListenerMarker
interface MetadataSource : Routable {
    fun getMetadata(): FrameMetadata
    fun getTimestamp(): Long
}
