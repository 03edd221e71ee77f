/*
 * Declares a module-internal class with no members, state or behaviour.
 */
package com.sydaren.mobile.impl

internal class EmptyMarkerJ
