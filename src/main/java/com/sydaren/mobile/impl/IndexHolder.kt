/*
 * Holds an optional index read from an XML "index" attribute, which may be absent, and prints it
 * between two lookup strings.
 */
package com.sydaren.mobile.impl

import org.simpleframework.xml.Attribute

@Keep
data class IndexHolder(
    @field:Attribute(name = "index", required = false)
    @param:Attribute(name = "index", required = false)
    val index: Int?
) {
    override fun toString(): String {
        return StringTable.StringLookup.get(7786) + index + StringTable.StringLookup.get(7787)
    }
}
