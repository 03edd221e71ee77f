/*
 * Describes how content is placed horizontally. It is either one fixed alignment, or separate
 * alignments for a minimized and an expanded state plus a flag that forces the minimized one. Both
 * variants compare by value through hand-written equals, hashCode and toString, so two instances
 * with equal settings are interchangeable as keys.
 */
package com.sydaren.mobile.impl

import androidx.compose.ui.Alignment

@Keep2 sealed class AlignmentSpec {
    @Keep2 class FixedAlignment(val alignment: Alignment.Horizontal) : AlignmentSpec() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FixedAlignment) return false

            if (alignment != other.alignment) return false

            return true
        }

        override fun hashCode(): Int {
            return alignment.hashCode()
        }

        override fun toString(): String {
            return "${dch.aa.b(44256)}$alignment)"
        }
    }

    /**
     * Every field has a default, so AnimatedAlignment() centers in both states and does not force
     * minimizing.
     */
    @Keep2 class AnimatedAlignment(val alwaysMinimize: Boolean = false, val minimizedAlignment: Alignment.Horizontal = Alignment.CenterHorizontally, val expandedAlignment: Alignment.Horizontal = Alignment.CenterHorizontally) : AlignmentSpec() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AnimatedAlignment) return false

            if (alwaysMinimize != other.alwaysMinimize) return false
            if (minimizedAlignment != other.minimizedAlignment) return false
            if (expandedAlignment != other.expandedAlignment) return false

            return true
        }

        override fun hashCode(): Int {
            // Folds the same three fields that equals checks, with multiplier 31, so equal objects
            // always give equal hashes.
            var result = alwaysMinimize.hashCode()
            result = 31 * result + minimizedAlignment.hashCode()
            result = 31 * result + expandedAlignment.hashCode()
            return result
        }

        override fun toString(): String {
            return "${dch.aa.b(44293)}$alwaysMinimize${dch.aa.b(44294)}$minimizedAlignment${dch.aa.b(44295)}$expandedAlignment)"
        }
    }
}
