/*
 * Single shared FlagState, created once with the argument false.
 */
package com.sydaren.mobile.impl

val defaultInstance = FlagState(false)
