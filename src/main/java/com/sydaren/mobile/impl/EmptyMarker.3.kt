package com.sydaren.mobile.impl

/**
 * Declares no members; every instance carries no state.
 */
internal class EmptyMarker
