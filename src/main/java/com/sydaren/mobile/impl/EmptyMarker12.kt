/*
 * Declares an empty class that has no members, state or behavior.
 */
package com.sydaren.mobile.impl

class EmptyMarker12
