/*
 * Declares an empty class with no members or behavior.
 */
package com.sydaren.mobile.impl

class EmptyMarker16
