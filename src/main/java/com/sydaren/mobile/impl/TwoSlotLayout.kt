/*
 * Lays out two composable slots inside a box padded by contentPadding and aligned top-start, under
 * a provided surface style. The SlotLayout gets a measure rule built from a reveal state that
 * holds a launch scope and the fast-spatial motion spec, and it takes its height from minimum
 * intrinsics.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Inside TwoSlotLayout, the parameter of the same name hides this value.
 */
val contentPadding = 8.asDp

@Composable
private fun TwoSlotLayout(
    first: @Composable () -> Unit,
    second: @Composable () -> Unit,
    contentPadding: InsetValues,
) {
    StackBox(
        modifier = Modifier.withPadding(contentPadding),
        contentAlignment = ContentAlignment.TopStart,
    ) {
        val surfaceStyle = rememberSurfaceStyle(SurfaceDefaults.defaultSpec())
        val motionSpec = motionSpecFor(MotionToken.FastSpatial)
        ProvideSurfaceStyle(surfaceStyle) {
            val scope = rememberLaunchScope { EmptyCoroutineContext }
            val revealState = rememberValue { SlotRevealState(scope, motionSpec) }
            SlotLayout(
                modifier = Modifier.withIntrinsicHeight(IntrinsicMode.Min),
                content = combineSlots(slotListOf(first, second)),
                measureRule = rememberValue { slotMeasureRule(revealState) },
            )
        }
    }
}
