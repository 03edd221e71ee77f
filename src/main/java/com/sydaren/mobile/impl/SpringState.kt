/*
 * Keeps a spring's observable state, starting as enabled, not running, zero offset and velocity,
 * and unit scale. Each SpringStateHolder setter writes its value straight into the matching state.
 * The two animation handles are named by appending looked-up suffixes to the constructor's name.
 */
package com.sydaren.mobile.impl

@Keep2
class SpringState(name: String) : SpringStateHolder {
    val enabled = createMutableState(true)
    val running = createMutableState(false)
    val offset = createFloatState(0f)
    val velocity = createLongState(0L)
    val scale = createFloatState(1.0f)

    override val offsetAnim = createNamedHandle(name + StringTable.StringLookup.lookup(35563))
    override val scaleAnim = createNamedHandle(name + StringTable.StringLookup.lookup(35564))

    /**
     * These four timestamps start at Sentinels.minusOneValue. They are plain vars rather than
     * observable state, and no code in this class changes them.
     */
    var startTime = Sentinels.minusOneValue
    var endTime = Sentinels.minusOneValue
    var lastFrameTime = Sentinels.minusOneValue
    var lastTime = Sentinels.minusOneValue

    /**
     * Reads running, so it reflects the most recent setRunning call.
     */
    override val isRunning: Boolean get() =
        running.value

    override fun setEnabled(value: Boolean) {
        enabled.value = value
    }

    override fun setRunning(value: Boolean) {
        running.value = value
    }

    override fun setOffset(value: Float) {
        offset.writeFloat(value)
    }

    override fun setVelocity(value: Long) {
        velocity.storeLongValue(value)
    }

    override fun setScale(value: Float) {
        scale.writeFloat(value)
    }
}
