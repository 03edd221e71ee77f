/*
 * Defines one shared spring spec with stiffness 400 and a visibility threshold built through
 * IntOffsetFactory.
 */
package com.sydaren.mobile.impl

val springSpec = AnimationSpecs.spring(
    stiffness = 400f,
    visibilityThreshold = IntOffsetFactory.fromDefault(
        IntOffsetUnits.of(
            IntOffsetFactory.Companion
        )
    )
)
