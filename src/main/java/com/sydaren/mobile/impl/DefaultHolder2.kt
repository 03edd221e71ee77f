/*
 * Declares an empty singleton object carrying the Keep2 annotation.
 */
package com.sydaren.mobile.impl

@Keep2
object DefaultHolder2
