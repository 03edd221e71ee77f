/*
 * Declares an empty singleton marked with Keep2.
 */
package com.sydaren.mobile.impl

@Keep2
object DefaultHolder
