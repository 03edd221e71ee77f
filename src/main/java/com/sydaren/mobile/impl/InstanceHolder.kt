/*
 * An empty singleton object with no members, marked with Keep2.
 */
package com.sydaren.mobile.impl

@Keep2
object InstanceHolder
