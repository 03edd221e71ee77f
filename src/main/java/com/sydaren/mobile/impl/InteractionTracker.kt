package com.sydaren.mobile.impl

/**
 * Collects interactions from [interactionSource] and keeps [pressedState] set to whether any press
 * is still active.
 */
internal class InteractionTracker(
    private val interactionSource: ParamKey,
    private val pressedState: MutableValueHolder<Boolean>
) {

    /** Starts collecting interactions from [interactionSource]. */
    suspend fun track() {
        // A fresh list per call, so each collection starts with no press recorded as active.
        val list = mutableListOf<Interaction>()
        interactionSource.source.collect(InteractionCollector(list, pressedState))
    }

    private class InteractionCollector(
        private val list: MutableList<Interaction>,
        private val pressedState: MutableValueHolder<Boolean>
    ) : FlowCollector4<Interaction> {
        override suspend fun emit(value: Interaction) {
            when (value) {
                is Interactions.Press -> list += value
                is Interactions.Release -> list -= value.press
                is Interactions.Cancel -> list -= value.press
            }
            // Stays true until every recorded press is released or cancelled; a release for a
            // press not in the list removes nothing.
            pressedState.value = list.isNotEmpty()
        }
    }
}
