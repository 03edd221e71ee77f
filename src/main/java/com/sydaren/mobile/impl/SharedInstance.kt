/*
 * Declares a singleton object with no members.
 */
package com.sydaren.mobile.impl

object SharedInstance
