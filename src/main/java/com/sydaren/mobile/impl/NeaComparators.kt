/*
 * Orders nea values by R(), then by hashCode(); equal in both means compare returns 0.
 */
package com.sydaren.mobile.impl

object NeaComparators {

	val COMPARATOR = object : Comparator<nea> {
		override fun compare(o1: nea, o2: nea): Int {
			val storageLocationValue = o1.R().compareTo(o2.R())
			if (storageLocationValue != 0) return storageLocationValue

			return o1.hashCode().compareTo(o2.hashCode())
		}
	}

}
