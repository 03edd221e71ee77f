/*
 * Batches moves of ranges from source into buffer, merging back-to-back ranges into one pending
 * copy, and clears everything past the furthest moved end in toArray.
 */
package com.sydaren.mobile.impl

@Keep2
class GapBuffer(
    val source: Array<Any?>,
    var buffer: Array<Any?>
) {

    private var moveDestination: Int = -1
    private var moveStart: Int = -1
    private var moveEnd: Int = -1
    private var gapEnd = -1

    fun moveRange(
        destinationOffset: Int,
        startIndex: Int,
        endIndex: Int,
    ) {
        if (source === buffer) {
            // No need to copy when moving to the same position
            if (startIndex == destinationOffset) return

            // With one shared array, the move stays in place only if this bound is below size and
            // the slots from destinationOffset up to it are all EMPTY; otherwise buffer becomes a
            // copy. Destination 2 with range 5..7 gives 6.
            val tailStart = endIndex - startIndex + destinationOffset + destinationOffset
            val isOverlap = tailStart < buffer.size &&
                (destinationOffset until tailStart).all { index -> buffer[index] === EMPTY }
            if (!isOverlap) {
                buffer = source.copyOf()
            }
        }

        // A range that starts where the pending one ends extends it; its destinationOffset is
        // ignored, so it lands right after the earlier range.
        if (moveEnd == startIndex) {
            moveEnd = endIndex
            return
        }

        flushPendingMove()
        this.moveDestination = destinationOffset
        this.moveStart = startIndex
        this.moveEnd = endIndex
    }

    private fun flushPendingMove() {
        val destination = moveDestination
        if (destination >= 0) {
            source.copyInto(
                destination = buffer,
                destinationOffset = destination,
                startIndex = moveStart,
                endIndex = moveEnd
            )
            if (source === buffer) {
                buffer.fill(EMPTY, moveStart, moveEnd)
            }
            val movedEnd = moveDestination + (moveEnd - moveStart)
            moveDestination = -1
            moveEnd = -1
            if (movedEnd > gapEnd) {
                gapEnd = movedEnd
            }
        }
    }

    fun toArray(): Array<Any?> {
        flushPendingMove()

        // With size 10 and gapEnd 5, slots 5 to 9 become EMPTY; a gapEnd of -1 means nothing moved
        // and leaves buffer as it is.
        if (gapEnd >= 0 && gapEnd < buffer.size) {
            if (buffer.size == gapEnd + 1) {
                buffer[gapEnd] = EMPTY
            } else {
                buffer.fill(EMPTY, gapEnd, buffer.size)
            }
        }
        return buffer
    }
}
