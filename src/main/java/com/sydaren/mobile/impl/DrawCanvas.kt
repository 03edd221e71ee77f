package com.sydaren.mobile.impl

@DrawCanvasMarker
interface DrawCanvas {
    /**
     * Width is stored as float bits in the high 32 bits and height in the low 32; the default
     * right and bottom of clipRect decode them this way.
     */
    val size: Long

    /** Concatenate a local matrix onto the current transform. */
    fun concat(matrix: FloatArray)

    /** Clip with a path using the specified [clipOp]. */
    fun clipPath(path: PathShape, clipOp: Int = ClipOpDefaults.default())

    /**
     * Clip with a rectangle using the specified [clipOp].
     * By default it covers the whole [size], whose width and height are packed
     * into its high and low 32 bits.
     */
    fun clipRect(
        left: Float = 0f,
        top: Float = 0f,
        right: Float = Float.fromBits((this.size shr 32).toInt()),
        bottom: Float = Float.fromBits((this.size and 0xffffffffL).toInt()),
        clipOp: Int = ClipOpDefaults.default(),
    )

    /** Translate the canvas origin by [left], [top]. */
    fun translate(left: Float = 0f, top: Float = 0f)

    /** Scale the canvas by [scaleX], [scaleY] around [pivot]. */
    fun scale(scaleX: Float, scaleY: Float, pivot: Long)

    /** Rotate the canvas by [degrees] around [pivot]. */
    fun rotate(degrees: Float, pivot: Long)

    /**
     * Takes no clipOp, unlike clipRect, so every edge must be given.
     */
    fun clipRectSimple(left: Float, top: Float, right: Float, bottom: Float)
}
