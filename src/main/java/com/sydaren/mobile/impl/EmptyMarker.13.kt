package com.sydaren.mobile.impl

/**
 * Declares no state or behaviour, so instances differ only by identity.
 */
internal class EmptyMarker
