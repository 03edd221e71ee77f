/*
 * Static entry point that applies the shared Easing instance to a progress value.
 */
package com.sydaren.mobile.impl

@Keep2
object EasingHelper {
	fun transform(progress: Float): Float {
		return Easing.instance().transform(progress)
	}
}
