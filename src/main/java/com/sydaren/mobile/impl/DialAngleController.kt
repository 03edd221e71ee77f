package com.sydaren.mobile.impl

import kotlin.math.PI

/**
 * Keeps the angles of the hour and minute hands in step with the wrapped [kaj] and animates the hand of the current
 * selection.
 */
@ith
class DialAngleController(
    val delegate: kaj,
    private val myDraggable: y7f<Boolean>,
    private val _rotation: vgc<yk5>,
) : kaj by delegate {

    private var hourAngle: Float = 0.0f
    private var minuteAngle: Float = 0.0f

    private var myAnimatable: m40<Float, u70> = t40.b(0.0f, 0.0f)

    private val boxScope = rhc()

    // Writes the current minute back to the delegate with the thread's snapshot swapped out while it runs.
    private fun applySnapshot() {
        val previous = vkh.d()
        val observer = previous?.g()
        val current = vkh.f(previous)
        try {
            delegate.d(e())
        } finally {
            vkh.m(previous, current, observer)
        }
    }

    fun setRotation(rotation: yk5) {
        this._rotation.value = rotation
    }

    // Twelve sectors of π/6, each centred on its hour; the angle is shifted by a quarter turn first.
    private fun hourFromAngle(angle: Float) = ((angle + (0.2617994f + 1.5707963267948966)) / 0.5235988f).toInt() % 12

    // Sixty sectors of π/30, each centred on its minute; the angle is shifted by a quarter turn first.
    private fun minuteFromAngle(angle: Float) =
        ((angle + (0.05235988f + 1.5707963267948966)) / 0.10471976f).toInt() % 60

    override fun c(value: Int) {
        // Hour 3 gives 3 * π/6 - π/2 = 0, and hour 0 or 12 gives -π/2, a quarter turn back from
        // zero.
        hourAngle = value % 12 * 0.5235988f - PI.toFloat() / 2
        delegate.c(value)
        // Only the hand of the current selection has its animatable reset to the new angle.
        if (b() == jaj.a()) {
            myAnimatable = t40.b(hourAngle)
        }
    }

    override fun d(value: Int) {
        // Minute 15 gives 15 * π/30 - π/2 = 0, and minute 0 gives -π/2.
        minuteAngle = value * 0.10471976f - PI.toFloat() / 2
        delegate.d(value)
        if (b() == jaj.b()) {
            myAnimatable = t40.b(minuteAngle)
        }
        // Runs after the delegate has the new minute, so e() reads the updated state.
        applySnapshot()
    }

    suspend fun animateIfChanged(spec: p70<Float>) {
        if (!needsUpdate()) {
            return
        }
        val unwrapped = if (b() == jaj.a()) unwrapAngle(hourAngle) else unwrapAngle(minuteAngle)
        // Runs as PreventUserInput, while a drag in setAngleAndAnimate runs as UserInput.
        boxScope.d(ohc.PreventUserInput) {
            myAnimatable.f(unwrapped, spec)
        }
    }

    suspend fun animateToCurrent(spec: p70<Float>) {
        val unwrapped = unwrapAngle(if (b() == jaj.a()) hourAngle else minuteAngle)
        boxScope.d(ohc.PreventUserInput) {
            myAnimatable.f(unwrapped, spec)
        }
    }

    internal fun needsUpdate(): Boolean {
        // Both sides are normalised, so angles a whole turn apart count as already in place.
        if (b() == jaj.a() && normalizeAngle(myAnimatable.k()) == normalizeAngle(hourAngle)) {
            return false
        }
        return b() != jaj.b() || normalizeAngle(myAnimatable.k()) != normalizeAngle(minuteAngle)
    }

    suspend fun setAngleAndAnimate(angle: Float, spec: p70<Float>, snap: Boolean = false) {
        myDraggable.b(false)
        boxScope.d(ohc.UserInput) {
            if (b() == jaj.a()) {
                hourAngle = hourFromAngle(angle) % 12 * 0.5235988f
                delegate.c(hourFromAngle(hourAngle) % 12 + if (!o9j.A0(this@DialAngleController)) 0 else 12)
            } else {
                minuteAngle = minuteFromAngle(angle) * 0.10471976f
                delegate.d(minuteFromAngle(minuteAngle))
            }
            // With snap the hand animates along the shorter way; otherwise it jumps to the angle
            // at once.
            if (snap) {
                val unwrapped = unwrapAngle(toDialAngle(angle))
                myAnimatable.f(unwrapped, spec)
            } else {
                myAnimatable.t(toDialAngle(angle))
            }
        }
    }

    // Picks the angle equivalent to desiredAngle that lies within half a turn of the current one.
    private fun unwrapAngle(desiredAngle: Float): Float {
        // With current 6.0 and desired 0.2, delta 5.8 becomes -0.483, giving 6.483, so the hand
        // moves forward across zero rather than a full turn back.
        var delta = myAnimatable.m() - desiredAngle
        while (delta > PI.toFloat()) {
            delta -= 2 * PI.toFloat()
        }
        while (delta <= -PI.toFloat()) {
            delta += 2 * PI.toFloat()
        }

        return myAnimatable.m() - delta
    }

    /**
     * Turns the angle by a quarter turn and adds a full turn when the result is negative.
     */
    internal fun toDialAngle(dragAngle: Float): Float {
        // -π/2 maps to 0, and -π maps to -π/2 and then to 3π/2.
        var translated = dragAngle + PI.toFloat() / 2
        if (translated < 0.0f) {
            translated += 2 * PI.toFloat()
        }
        return translated
    }

    val currentAngle: Float
        get() = myAnimatable.m()
    val rotation: yk5
        get() = this._rotation.value

    private fun normalizeAngle(angle: Float): Float {
        // rem keeps the sign of the dividend, so a negative result needs a full turn added to land
        // in [0, 2π).
        val res = angle.toDouble().rem(2 * Math.PI)
        return (if (res < 0) res + Math.PI * 2 else res).toFloat()
    }
}
