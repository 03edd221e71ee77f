package com.sydaren.mobile.impl

/**
 * Holds no state or members; instances are equal only by identity.
 */
class EmptyMarker
