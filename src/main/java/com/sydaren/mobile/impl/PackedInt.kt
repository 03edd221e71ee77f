/*
 * Wraps one private Int in an inline value class with no members.
 */
package com.sydaren.mobile.impl

@JvmInline
value class PackedInt(private val packedValue: Int)
