/*
 * Places content of a given size inside the available space according to a bias per axis. The
 * offset is half the free space times (1 + bias), so bias -1 gives 0, bias 0 gives half the free
 * space and bias 1 gives all of it. The two-axis form reads sizes packed with width in the high 32
 * bits and height in the low 32 bits, and it returns a packed offset. The nested Horizontal uses
 * the same arithmetic on a single axis. Equality and hashing depend only on the bias values.
 */
package com.sydaren.mobile.impl

@ImmutableMarker
class BiasAlignment constructor(
	val horizontalBias: Float,
	val verticalBias: Float
) : Aligner {

	override fun align(size: Long, space: Long, layoutDirection: LayoutDirectionMode): Long {
		// free space on each axis, packed as width in the high and height in the low 32 bits
		val center = PackedSize.of(
			(((space shr 32).toInt() - (size shr 32).toInt()).toLong() shl 32) or
				(((space and 0xffffffffL).toInt() - (size and 0xffffffffL).toInt()).toLong() and 0xffffffffL)
		)
		// Half the free width. For example, size 100 in space 300 leaves 200, so centerX is 100,
		// and bias -1, 0 and 1 give offsets 0, 100 and 200.
		val centerX = (center shr 32).toInt() / 2.0f
		val horizontalBias = horizontalBias
		val thumbXOffset = centerX * (1 + horizontalBias)
		// Math.round rounds halves up, so free width 5 with bias 0 gives 2.5 and an offset of 3.
		val offsetX = Math.round(thumbXOffset)
		val centerY = (center and 0xffffffffL).toInt() / 2.0f
		val verticalBias = verticalBias
		val thumbYOffset = centerY * (1 + verticalBias)
		val offsetY = Math.round(thumbYOffset)
		// Masking the y part stops a negative y from overwriting the x bits. Negative values occur
		// when the size is larger than the space.
		val packed = (offsetX.toLong() shl 32) or (offsetY.toLong() and 0xffffffffL)
		return IntOffsetFactory.create(packed)
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}
		if (other !is BiasAlignment) {
			return false
		}
		val that = other
		// Uses compareTo rather than ==, so NaN biases count as equal and 0.0 differs from -0.0.
		// This matches Float.hashCode.
		if (horizontalBias.compareTo(that.horizontalBias) != 0) {
			return false
		}
		if (verticalBias.compareTo(that.verticalBias) != 0) {
			return false
		}
		return true
	}

	override fun hashCode(): Int {
		var result = horizontalBias.hashCode()
		result = (31 * result) + verticalBias.hashCode()
		return result
	}

	override fun toString(): String {
		return dch.aa.b(2015) + horizontalBias + dch.aa.b(2016) + verticalBias + ")"
	}

	@ImmutableMarker
	class Horizontal constructor (
		val bias: Float
	) : Aligner.Horizontal {

		override fun align(size: Int, space: Int, layoutDirection: LayoutDirectionMode): Int {
			// Uses the same formula as the two-axis form. Space 300, size 100 and bias 0.5 give
			// 100 * 1.5 = 150.
			val centerX = (space - size) / 2.0f
			val biasX = centerX * (1 + bias)
			return Math.round(biasX)
		}

		override fun equals(other: Any?): Boolean {
			if (this === other) {
				return true
			}
			if (other !is Horizontal) {
				return false
			}
			val that = other
			if (bias.compareTo(that.bias) != 0) {
				return false
			}
			return true
		}

		override fun hashCode(): Int {
			var result = bias.hashCode()
			return result
		}

		override fun toString(): String {
			return dch.aa.b(18157) + bias + ")"
		}
	}
}
