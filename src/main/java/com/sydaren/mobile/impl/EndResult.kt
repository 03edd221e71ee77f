/*
 * Holds a motion's end state and end reason; toString prints both.
 */
package com.sydaren.mobile.impl

@Keep2
class EndResult<T, V : MotionVector>(
    val endState: MotionState,
    val endReason: MotionEndReason
) {
    override fun toString(): String {
        return decode(22678) + endReason + decode(22679) + endState + ")"
    }
}
