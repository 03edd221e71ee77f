/*
 * Exposes a ShortArray as a Collection of UShort, reading each stored short's bits as unsigned, so
 * a stored -1 reads as 65535. The iterator walks the same backing array with its own position
 * counter.
 */
package com.sydaren.mobile.impl

@JvmInline
@StdlibApi
@UnsignedTypesApi
value class ReadOnlyUShortArray internal constructor(private val storage: ShortArray) : Collection<UShort> {

	/** Creates a new array of the specified [size], with all elements initialized to zero. */
	constructor(size: Int) : this(ShortArray(size))

	fun storageElementAt(index: Int): UShort = storage[index].toUShort()

	fun storageSet(index: Int, value: Short) {
		storage[index] = value
	}

	// Collection implementation

	override val size: Int
		get() = storage.size

	override fun isEmpty(): Boolean = storage.isEmpty()

	/**
	 * Converts the UShort back to its signed bit pattern, so 65535 matches a stored -1.
	 */
	override fun contains(element: UShort): Boolean = storage.contains(element.toShort())

	override fun containsAll(elements: Collection<UShort>): Boolean =
		(elements as Collection<*>).all { it is UShort && storage.contains(it.toShort()) }

	override fun iterator(): Iterator<UShort> = ReadOnlyUShortArrayIterator(storage)

	// Any implementation

	override fun toString(): String = "UShortArray(storage=${storage.contentToString()})"

	internal class ReadOnlyUShortArrayIterator(private val storage: ShortArray) : Iterator<UShort> {
		private var position = 0

		override fun hasNext(): Boolean = position < storage.size

		fun nextShort(): Short {
			// Once exhausted, throws with the position reached, which then equals size.
			return if (position < storage.size) storage[position++]
			else throw NoSuchElementException(position.toString())
		}

		override fun next(): UShort = nextShort().toUShort()
	}
}
