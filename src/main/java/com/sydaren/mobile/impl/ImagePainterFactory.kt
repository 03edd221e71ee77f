package com.sydaren.mobile.impl

/**
 * The default size covers the whole image: 100x50 packs to (100 shl 32) or 50.
 */
fun createImagePainter(
    image: ImageBitmap,
    srcOffset: IntOffset = IntOffset.Zero,
    // width in the high and height in the low 32 bits
    srcSize: IntSize = IntSize((image.width.toLong() shl 32) or (image.height.toLong() and 0xffffffffL)),
    filterQuality: FilterQuality = FilterQuality.Default
): BitmapPainter =
    BitmapPainter(image, srcOffset, srcSize).apply {
        this.filterQuality = filterQuality
    }
