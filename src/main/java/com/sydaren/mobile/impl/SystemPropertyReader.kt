/*
 * Reads one JVM system property when the object initializes; a missing property throws.
 */
package com.sydaren.mobile.impl

internal object SystemPropertyReader {
    val SYSTEM_PROPERTY: String = System.getProperty(dch.aa.b(26741))!!
}
