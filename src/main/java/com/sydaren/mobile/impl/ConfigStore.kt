package com.sydaren.mobile.impl

/**
 * The numeric settings of the configuration that ships with the build, by id, in its secured or
 * its plain part. This build ships none, so every read finds nothing and callers use their default.
 */
object ConfigStore {
    private val securedValues: Map<Int, Int> = emptyMap()
    private val plainValues: Map<Int, Int> = emptyMap()

    fun readInt(secured: Boolean, id: Int): Int? = (if (secured) securedValues else plainValues)[id]
}
