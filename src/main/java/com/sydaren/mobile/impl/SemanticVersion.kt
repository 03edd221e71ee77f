/*
 * Holds numeric version components. major, minor and patch come from the first three components,
 * with -1 for any that are missing, and extras hold the rest, up to 1024 components in all.
 * Comparisons look only at major, minor and patch, equals and hashCode also include extras, and
 * toString prints the raw components.
 */
package com.sydaren.mobile.impl

public abstract class SemanticVersion(vararg components: Int) {
    public val components: IntArray = components

    public val major: Int = ArrayUtils.getOrNull(components, 0) ?: -1
    public val minor: Int = ArrayUtils.getOrNull(components, 1) ?: -1
    public val patch: Int = ArrayUtils.getOrNull(components, 2) ?: -1
    public val extras: List<Int> = if (components.size > 3) {
        require(components.size <= 1024) { StringTable.StringLookup.lookup(24536) + components.size + "." }
        CollectionUtils2.toList(ArrayUtils.asList(components).subList(3, components.size))
    } else
        CollectionUtils2.emptyList()

    /**
     * Compares major, then minor, then patch: 2.3.1 against (2, 3, 0) passes on patch, while 2.2.9
     * fails on minor.
     */
    public fun isAtLeast(major: Int, minor: Int, patch: Int): Boolean = when {
        this.major > major -> true
        this.major < major -> false
        this.minor > minor -> true
        this.minor < minor -> false
        else -> this.patch >= patch
    }

    public fun isAtLeastVersion(version: SemanticVersion): Boolean =
        isAtLeast(version.major, version.minor, version.patch)

    public fun isAtMost(major: Int, minor: Int, patch: Int): Boolean = when {
        this.major < major -> true
        java.lang.Integer.compare(this.major, major) > 0 -> false
        this.minor < minor -> true
        java.lang.Integer.compare(this.minor, minor) > 0 -> false
        else -> this.patch <= patch
    }

    public override fun equals(other: Any?): Boolean {
        // Equality requires the same runtime subclass. Components [1, 2] and [1, 2, -1] count as
        // equal, since both have patch -1 and no extras.
        if (other == null || javaClass != other.javaClass) return false
        val qg = other as SemanticVersion

        return major == qg.major &&
            minor == qg.minor &&
            patch == qg.patch &&
            extras == qg.extras
    }

    /**
     * With major 0, only an identical minor matches, so 0.2 and 0.3 are incompatible. Otherwise
     * the majors must match and this minor may not exceed the other, so 1.2 is compatible with
     * 1.5.
     */
    public fun isCompatibleWith(ourVersion: SemanticVersion): Boolean = if (this.major == 0)
        ourVersion.major == 0 && this.minor == ourVersion.minor
    else
        this.major == ourVersion.major && this.minor <= ourVersion.minor

    public override fun hashCode(): Int {
        var result: Int = major
        result += result * 31 + minor
        result += result * 31 + patch
        result += result * 31 + extras.hashCode()
        return result
    }

    public override fun toString(): String {
        val mutableList: MutableList<Int> = arrayListOf()
        // Output stops at the first -1, so [1, -1, 3] prints as 1.
        for (it in components) {
            if (it == -1)
                break
            mutableList.add(it)
        }
        return when {
            mutableList.isEmpty() -> "unknown"
            else -> CollectionUtils2.joinToString(mutableList, ".")
        }
    }

    public companion object
}
