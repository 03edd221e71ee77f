/*
 * Holds a nullable TAG field and loads strings for this class through StringDecoder on first
 * initialization.
 */
package com.sydaren.mobile.impl

object Tags {
    fun getTag(): String? {
        return TAG
    }

    @JvmField
    val TAG: String? = null

    init {
        StringTable.StringDecoder.loadStrings(Tags::class.java, 776)
    }
}
