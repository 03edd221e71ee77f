package com.sydaren.mobile.impl

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

/** A black-listed PIN form of the configuration: a regular expression and its case flag. */
@Root(name = "Rule", strict = false)
data class PinRule(
    @param:Attribute(name = "regex") @field:Attribute(name = "regex", required = false)
    val regex: String?,
    @param:Attribute(name = "ignoreCase") @field:Attribute(name = "ignoreCase", required = false)
    val ignoreCase: Boolean?,
) {
    fun pattern(): String? = regex

    fun caseInsensitive(): Boolean? = ignoreCase
}
