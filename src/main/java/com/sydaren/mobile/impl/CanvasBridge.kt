/*
 * Exposes a CanvasContext as a DrawCanvas by forwarding each call to its platform canvas. Pivots
 * and sizes are single Longs holding two floats' raw bits, with x or width in the high 32 bits and
 * y or height in the low 32 bits.
 */
package com.sydaren.mobile.impl

/** Adapts a [CanvasContext] to the [DrawCanvas] interface. */
fun createCanvasBridge(canvas: CanvasContext): DrawCanvas = wrapCanvas(canvas)

internal fun wrapCanvas(canvas: CanvasContext): DrawCanvas = object : DrawCanvas {
    override fun translate(dx: Float, dy: Float) = canvas.platformCanvas().translate(dx, dy)
    override fun scale(sx: Float, sy: Float, pivot: Long) {
        val target = canvas.platformCanvas()
        val pivotX = Float.fromBits((pivot shr 32).toInt())
        val pivotY = Float.fromBits((pivot and 0xffffffffL).toInt())
        // Moving to the pivot, transforming and moving back keeps the pivot point fixed.
        target.translate(pivotX, pivotY)
        target.scale(sx, sy)
        target.translate(-pivotX, -pivotY)
    }
    override fun rotate(degrees: Float, pivot: Long) {
        val target = canvas.platformCanvas()
        val pivotX = Float.fromBits((pivot shr 32).toInt())
        val pivotY = Float.fromBits((pivot and 0xffffffffL).toInt())
        target.translate(pivotX, pivotY)
        target.rotate(degrees)
        target.translate(-pivotX, -pivotY)
    }
    override fun clipRect(left: Float, top: Float, right: Float, bottom: Float, clipOp: Int) =
        canvas.platformCanvas().clipRect(left, top, right, bottom, clipOp)
    override fun clipPath(path: PathShape, clipOp: Int) =
        canvas.platformCanvas().clipPath(path, clipOp)
    override fun concat(matrix: FloatArray) = canvas.platformCanvas().concat(matrix)

    // Shrinks the size by the given insets and moves the origin to (left, top).
    override fun clipRectSimple(left: Float, top: Float, right: Float, bottom: Float) {
        val target = canvas.platformCanvas()
        // Insets are subtracted from the packed size: width 100 and height 50 with insets left 10,
        // top 5, right 20, bottom 5 give 70 by 40.
        val width = Float.fromBits((getSize() shr 32).toInt()) - (right + left)
        val height = Float.fromBits((getSize() and 0xffffffffL).toInt()) - (bottom + top)
        val newSize = SizeValues.fromPacked(
            (height.toRawBits().toLong() and 0xffffffffL) or (width.toRawBits().toLong() shl 32)
        )
        // A negative width or height fails through ArgumentChecks; a NaN value also fails this
        // check.
        if (!(Float.fromBits((newSize shr 32).toInt()) >= 0.0f &&
                Float.fromBits((newSize and 0xffffffffL).toInt()) >= 0.0f)
        ) {
            ArgumentChecks.fail(StringTable.StringLookup.get(10754))
        }
        canvas.setSize(newSize)
        // After the size is set, the origin moves to (left, top), which is (10, 5) in the example
        // above.
        target.translate(left, top)
    }

    override fun getSize(): Long = canvas.size()
}
