/*
 * Declares an empty singleton object with no members, annotated with Keep2.
 */
package com.sydaren.mobile.impl

@Keep2
object EmptyHolder10
