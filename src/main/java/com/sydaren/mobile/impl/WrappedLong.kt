/*
 * Declares an inline value class that wraps a single Long with no added behaviour.
 */
package com.sydaren.mobile.impl

import kotlin.jvm.JvmInline

@JvmInline
value class WrappedLong(val value: Long)
