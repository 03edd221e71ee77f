/*
 * Declares ThemeDefaults2 as an internal object with no members.
 */
package com.sydaren.mobile.impl

internal object ThemeDefaults2
