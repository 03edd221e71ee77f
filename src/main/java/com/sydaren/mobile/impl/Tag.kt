/*
 * Sealed marker interface with no members; only types in this module and package can implement it.
 */
package com.sydaren.mobile.impl

internal sealed interface Tag
