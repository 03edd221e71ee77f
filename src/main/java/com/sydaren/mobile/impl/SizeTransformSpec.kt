/*
 * Declares a transition step that applies a size transformer to a content transform, with a Phase
 * value class that wraps an Int and names six known phases.
 */
package com.sydaren.mobile.impl

import kotlin.jvm.JvmInline

internal interface SizeTransformSpec<S> : StateTransition.Step<S> {
    fun ContentTransformSpec.transformSize(sizeTransform: SizeTransformer): ContentTransformSpec

    @StableType
    @JvmInline
    value class Phase internal constructor(internal val value: Int) {
        override fun toString(): String {
            // Checks each constant in turn, so Phase(3) prints the Finished label while Phase(7)
            // gets the fallback.
            return when (this) {
                Start -> StringTable.StringLookup.get(44638)
                Middle -> StringTable.StringLookup.get(44639)
                End -> StringTable.StringLookup.get(44640)
                Finished -> StringTable.StringLookup.get(44641)
                Paused -> StringTable.StringLookup.get(44642)
                Cancelled -> StringTable.StringLookup.get(44643)
                // Any value outside the known phases
                else -> StringTable.StringLookup.get(44644)
            }
        }

        companion object {
            val Start = Phase(0)

            val Middle = Phase(1)

            val End = Phase(2)

            val Finished = Phase(3)

            val Paused = Phase(4)

            val Cancelled = Phase(5)
        }
    }
}
