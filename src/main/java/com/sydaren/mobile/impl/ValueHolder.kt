/*
 * XML-mapped holder of an optional value attribute, null when absent.
 */
package com.sydaren.mobile.impl

import org.simpleframework.xml.Attribute

@Keep2
data class ValueHolder(
	@field:Attribute(name = "value", required = false)
	@param:Attribute(name = "value", required = false)
	val value: String?
) {
	/**
	 * Concatenation renders a null value as "null".
	 */
	override fun toString(): String = StringTable.StringLookup.get(38057) + value + StringTable.StringLookup.get(38058)
}
