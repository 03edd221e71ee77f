/*
 * Exception type, internal to its module, that requires a message string.
 */
package com.sydaren.mobile.impl

internal class ItemLookupException(override val message: String) : Exception(message)
