/*
 * Composable lambda that draws a slider thumb from the captured state, palette and enabled flag,
 * inside optional composition trace events.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composer

private class ContentLambda5(
	var state: InteractionHandler,
	var ownerContext: SliderPalette,
	var enabled: Boolean
) : TriFunction<SliderThumbState, Composer, Int, UnitValue> {

	fun renderContent(thumbState: SliderThumbState, composer: Composer, changed: Int) {
		if (ComposerTracing.isTraceInProgress()) {
			// Start and end are each emitted only while tracing is active, so they stay paired.
			ComposerTracing.traceEventStart(1597255314, changed, -1, dch.aa.b(1955))
		}
		ButtonComponents.instance.thumb(state, null, ownerContext, enabled, 0L, composer, 196608, 18)
		if (ComposerTracing.isTraceInProgress()) {
			ComposerTracing.traceEventEnd()
		}
	}

	/**
	 * Adapts renderContent to the three-argument function interface and returns UnitValue.
	 */
	override fun invoke(p1: SliderThumbState, p2: Composer, p3: Int): UnitValue {
		renderContent(p1, p2, p3)
		return UnitValue
	}
}
