/*
 * Returns the given value when the Boolean is true and null when it is false.
 */
package com.sydaren.mobile.impl

fun <T> Boolean.ifTrue(param: T): T? = if (this) param else null
