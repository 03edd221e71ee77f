/*
 * Wraps each packed pixels value in an Offset for dispatcher's mapper. dispatcher must be set
 * first.
 */
package com.sydaren.mobile.impl

class PixelsDispatcher : PixelsListener {
    lateinit var dispatcher: ScopedRunner

    override fun onPixels(
        pixels: Long,
    ) {
        this.dispatcher.mapper(Offset(pixels))
    }
}
