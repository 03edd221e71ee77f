package com.sydaren.mobile.impl

/**
 * Checks whether this directionality is right-to-left or right-to-left Arabic.
 */
fun OverflowMode.isStrongDirectional(): Boolean {
    // Every other value, including left-to-right, returns false.
    return this == OverflowMode.DIRECTIONALITY_RIGHT_TO_LEFT ||
        this == OverflowMode.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
}
