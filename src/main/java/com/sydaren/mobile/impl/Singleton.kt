/*
 * Declares an empty object, giving one shared instance with no members.
 */
package com.sydaren.mobile.impl

object Singleton
