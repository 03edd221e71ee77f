/*
 * Holds a panel's route result and its scale and horizontal and vertical offsets in Compose
 * snapshot state, so composables that read them recompose when they change. The floats start at 0,
 * and currentState returns the route result.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

@SerializableMarker2
class PanelTransitionState : State {
    var state by mutableStateOf<RouteResult>(RouteResult.initial())
    var scale by mutableFloatStateOf(0f)
    var horizontalOffset by mutableFloatStateOf(0f)
    var verticalOffset by mutableFloatStateOf(0f)

    override fun currentState(): RouteResult = state
}
