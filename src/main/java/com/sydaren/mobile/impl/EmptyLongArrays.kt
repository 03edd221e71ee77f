/*
 * Holds one shared zero-length LongArray, EMPTY, for callers needing an empty array.
 */
package com.sydaren.mobile.impl

val EMPTY: LongArray = longArrayOf()
