/*
 * Int-backed level with six named values, 1 through 6, each mapped to its own text by toString.
 * The constructor is private, so only code inside the class can create values.
 */
package com.sydaren.mobile.impl

@ValueMarker
@InlineMarker
@JvmInline
value class Level private constructor(private val value: Int) {

	override fun toString(): String {
		val i = value
		if (i == Small.value) {
			return dch.aa.b(1664)
		}
		if (i == Medium.value) {
			return dch.aa.b(1665)
		}
		if (i == Large.value) {
			return dch.aa.b(1666)
		}
		if (i == XLarge.value) {
			return dch.aa.b(1667)
		}
		if (i == XXLarge.value) {
			return dch.aa.b(1668)
		}
		if (i == Huge.value) {
			return dch.aa.b(1669)
		}
		return dch.aa.b(1670)
	}

	companion object {
		val Small = Level(0x1)
		val Medium = Level(0x2)
		val Large = Level(0x3)
		val XLarge = Level(0x4)
		val XXLarge = Level(5)
		val Huge = Level(6)
	}
}
