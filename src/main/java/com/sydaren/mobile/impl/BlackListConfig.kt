/*
 * Holds two optional lists of PinRule entries mapped from XML by ElementList; with required =
 * false, either element may be absent and its list null.
 */
package com.sydaren.mobile.impl

import org.simpleframework.xml.ElementList

/**
 * Model of the black-listed passwords and PIN codes.
 */
data class BlackListConfig(
    @param:ElementList(name = "BlackListedPasswords")
    @field:ElementList(name = "BlackListedPasswords", required = false)
    val blackListedPasswords: List<PinRule>?,
    @param:ElementList(name = "BlackListedPins")
    @field:ElementList(name = "BlackListedPins", required = false)
    val blackListedPincode: List<PinRule>?
) {
    /**
     * Joins both lists between three strings taken from dch.aa.b by number; a null list prints as
     * null.
     */
    override fun toString(): String {
        return "${dch.aa.b(35086)}${this.blackListedPasswords}${dch.aa.b(35087)}${blackListedPincode}${dch.aa.b(35088)}"
    }
}
