/*
 * Declares an empty class with no members or state.
 */
package com.sydaren.mobile.impl

class EmptyMarker14
