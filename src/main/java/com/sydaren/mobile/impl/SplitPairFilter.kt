/*
 * Holds a primary and a secondary component plus an optional action for the secondary side, with
 * value equality over those three fields. primary and secondary must be set before equals,
 * hashCode, toString or the component getters are used.
 */
package com.sydaren.mobile.impl

import android.content.ComponentName

internal class SplitPairFilter {
    lateinit var primary: ComponentParts
    lateinit var secondary: ComponentParts
    var secondaryAction: String? = null

    /**
     * Builds a new ComponentName on every read from the stored package and class names.
     */
    val primaryComponent: ComponentName
        get() = ComponentName(primary.packageName, primary.className)

    val secondaryComponent: ComponentName
        get() = ComponentName(secondary.packageName, secondary.className)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Requires the exact same class, so a subclass instance never equals a base instance.
        if (javaClass != other?.javaClass) {
            return false
        }
        other as SplitPairFilter
        if (primary != other.primary) {
            return false
        }
        if (secondary != other.secondary) {
            return false
        }
        if (secondaryAction != other.secondaryAction) {
            return false
        }
        return true
    }

    /**
     * Uses the same three fields as equals, with a null action hashing to 0, so equal filters
     * always hash alike.
     */
    override fun hashCode(): Int {
        var result = primary.hashCode()
        result = 31 * result + secondary.hashCode()
        result = 31 * result + (secondaryAction?.hashCode() ?: 0)
        return result
    }

    /**
     * The labels say activity, but the values printed are the full component names and the raw
     * action.
     */
    override fun toString(): String {
        return "SplitPairFilter{" +
                "primaryActivityName=" + primaryComponent +
                ", secondaryActivityName=" + secondaryComponent +
                ", secondaryActivityAction=" + secondaryAction +
                '}'
    }
}
