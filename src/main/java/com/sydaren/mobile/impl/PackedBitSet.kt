package com.sydaren.mobile.impl

/**
 * Each slot is one byte, packed eight to a long in words.
 */
class PackedBitSet constructor(initialCapacity: Int) : BitSetBase(null) {

	var size: Int = 0

	init {
		if (initialCapacity < 0) {
			Checks.fail(dch.aa.b(1950))
		}
		initialize(HashCapacityUtils.capacityForSize(initialCapacity))
	}

	fun updateSize() {
		size = HashCapacityUtils.loadedCapacity(bitCapacity()) - headroom
	}

	/**
	 * For capacity 7: (7 + 15 and 7.inv()) shr 3 = 2 words, which leaves byte 7 free for the end
	 * marker.
	 */
	fun allocate(capacity: Int) {
		val w = if (capacity == 0) {
			HashCapacityUtils.emptyWords
		} else {
			val array = LongArray((capacity + 15 and 7.inv()) shr 3)
			// every slot starts out marked as empty
			array.fill(-9187201950435737472L)
			array
		}
		words = w

		// the byte just past the last slot is set to all ones as an end marker
		val word = capacity shr 3
		val bitOffset = (capacity and 7) shl 3
		val oldValue = w[word]
		val sentinel = 255L shl bitOffset
		w[word] = oldValue and sentinel.inv() or sentinel
		updateSize()
	}

	/**
	 * Any positive request is raised to at least 7 slots; zero allocates no slots.
	 */
	fun initialize(initialCapacity: Int) {
		val desiredCapacity = if (initialCapacity > 0)
			Math.max(7, HashCapacityUtils.normalizeCapacity(initialCapacity))
		else
			0
		capacity = desiredCapacity
		allocate(desiredCapacity)
		valuesA = FloatArray(desiredCapacity)
		valuesB = FloatArray(desiredCapacity)
	}
}
