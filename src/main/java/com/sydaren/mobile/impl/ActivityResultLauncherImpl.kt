/*
 * Binds a fixed input to a wrapped processor so callers can trigger it without supplying one.
 */
package com.sydaren.mobile.impl

import androidx.activity.result.contract.ActivityResultContract

class ActivityResultLauncherImpl<I, O>(
	var launcher: AbstractProcessor<I>,
	var contract: ActivityResultContract<I, O>,
	var input: I
) : AbstractProcessor<UnitValue>() {

	override fun reset() {
		launcher.reset()
	}

	override fun processWithOptions(input: UnitValue, options: ProcessOptions?) {
		// The UnitValue argument is ignored and the stored input is sent instead.
		launcher.processWithOptions(this.input, options)
	}
}
