package com.sydaren.mobile.impl

/**
 * Declares no state or members of its own.
 */
class EmptyMarker
