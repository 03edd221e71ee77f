/*
 * Iterates value's characters; value must be assigned before iterator() runs.
 */
package com.sydaren.mobile.impl

internal class CharSequenceIterable : fug<Char> {

	lateinit var value: CharSequence

	override fun iterator(): Iterator<Char> {
		return value.iterator()
	}

}
