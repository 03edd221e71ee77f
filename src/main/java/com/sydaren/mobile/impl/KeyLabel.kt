/*
 * Holds a key and an optional label. Equality, hash and text form all cover both fields.
 */
package com.sydaren.mobile.impl

class KeyLabel(var key: LabelKey, var label: String?) {

	override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}
		if (other !is KeyLabel) {
			return false
		}
		val ownKey = this.key
		val that = other
		if (ownKey != that.key) {
			return false
		}
		if (label != that.label) {
			return false
		}
		return true
	}

	override fun hashCode(): Int {
		var result = key.hashCode()
		// A null label hashes as 0, so equal keys with null labels give equal hashes.
		result = (31 * result) + (label?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return dch.aa.b(45664) + key + dch.aa.b(45665) + label + ")"
	}
}
