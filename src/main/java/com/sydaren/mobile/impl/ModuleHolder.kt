/*
 * Declares an empty singleton object, marked Keep2, with no members.
 */
package com.sydaren.mobile.impl

@Keep2
object ModuleHolder
