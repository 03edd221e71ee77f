package com.sydaren.mobile.impl

import org.simpleframework.xml.Attribute

/**
 * This class matches XML in the form of <Element value="SOME_VALUE"/>
 */
@Keep
data class ValueElement(@field:Attribute(name = "value", required = false) @param:Attribute(name = "value", required = false) private val value: String?) {

    fun getValue() = value

    /**
     * The value is placed between two fixed strings. A null value prints as "null".
     */
    override fun toString(): String {
        return dch.aa.b(36821) + value + dch.aa.b(36822)
    }
}
