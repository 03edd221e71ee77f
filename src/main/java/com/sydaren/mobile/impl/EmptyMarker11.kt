/*
 * Declares an internal class with no members, state or behavior.
 */
package com.sydaren.mobile.impl

internal class EmptyMarker11
