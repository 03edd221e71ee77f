package com.sydaren.mobile.impl

/**
 * Has no members or state; any use relies on its type alone.
 */
class EmptyMarker4
