/*
 * Declares a private object with no members, marked StabilityMarker.
 */
package com.sydaren.mobile.impl

@StabilityMarker
private object SingletonHolder
