/*
 * Pairs an RGB byte buffer with the pixel width and height it covers.
 */
package com.cyvevex.digipass.sdk.utils.qrcodescanner.obfuscated

internal data class RGBImageData(val imageData: ByteArray, val width: Int, val height: Int)
