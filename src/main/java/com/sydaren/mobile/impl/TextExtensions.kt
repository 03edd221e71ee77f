/*
 * isBlank delegates to rangeMatches over the whole text, from 0 to length.
 */
package com.sydaren.mobile.impl

fun RichText.isBlank(): Boolean = rangeMatches(0, length)
