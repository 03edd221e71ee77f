/*
 * Composable callback that renders one list element by index. It folds change checks for the
 * animation and the index into a dirty mask, then either calls the content lambda with the
 * looked-up item or skips the group.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composer

class ItemsRenderer constructor(
	var content: QuadFunction<PlacementAnimation, Any?, Composer, Int, *>,
	var items: List<*>
) : QuadFunction<PlacementAnimation, Int, Composer, Int, UnitValue> {

	fun renderItem(animation: PlacementAnimation, index: Int, composer: Composer, changed: Int) {
		// the low bits of the dirty mask record whether each argument changed
		var dirty: Int
		// When the caller left the 6 field unset, the animation is checked here: 4 means changed,
		// 2 means unchanged.
		if ((changed and 6) == 0) {
			dirty = (if (composer.changed(animation)) 4 else 2) or changed
		} else {
			dirty = changed
		}
		// The index uses the 0x30 field the same way: 32 means changed, 16 means unchanged.
		if ((changed and 0x30) == 0) {
			dirty = dirty or (if (composer.changedInt(index)) 32 else 16)
		}
		// For example, changed=0 with nothing changed gives dirty 18; 18 and 0x93 is 18, not 146,
		// so the body still runs.
		if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
			if (ComposerTracing.isTraceInProgress()) {
				ComposerTracing.traceEventStart(802480018, dirty, -1, dch.aa.b(1618))
			}
			// Only the animation's bits (0xe) are passed on, and an index outside the list makes
			// get throw.
			content.invoke(animation, items.get(index), composer, dirty and 0xe)
			if (ComposerTracing.isTraceInProgress()) {
				ComposerTracing.traceEventEnd()
			}
			return
		}
		composer.skipToGroupEnd()
	}

	override fun invoke(p1: PlacementAnimation, p2: Int, p3: Composer, p4: Int): UnitValue {
		renderItem(p1, p2, p3, p4)
		return UnitValue
	}
}
