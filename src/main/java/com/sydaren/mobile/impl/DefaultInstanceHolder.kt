/*
 * Declares a singleton with no members, so only its identity is available.
 */
package com.sydaren.mobile.impl

object DefaultInstanceHolder
