/*
 * Base for animation builders: tracks elapsed time and duration, with a chainable easing
 * extension.
 */
package com.sydaren.mobile.impl

abstract class AnimationBuilder<T, E : Animatable<T>> {

    var elapsed: Int = 0

    var duration: Int = 300

    val interpolator = Interpolators.create()

    fun E.withEasing(easing: EasingFunction): E {
        applyEasing(easing)
        return this
    }
}
