/*
 * mapOf returns an unfrozen map of the given elements, and emptyMap returns a frozen empty one.
 */
package com.sydaren.mobile.impl

object MapFactory {
	fun mapOf(vararg pairs: MapBase.Element<*>): MapImpl {
		val m = MapImpl(frozen = false)
		m.putAll(*pairs)
		return m
	}

	fun emptyMap(): MapBase {
		return MapImpl(frozen = true)
	}
}
