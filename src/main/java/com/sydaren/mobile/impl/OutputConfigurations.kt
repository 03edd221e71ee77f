package com.sydaren.mobile.impl

/**
 * Output surface configurations
 *
 * @property all All output configurations
 * @property deferred Deferred output configurations
 * @property postviewOutput Postview output configuration
 * @property outputSurfaceMap Output surface map
 */
class OutputConfigurations(
    val all: List<*>,
    val deferred: Map<*, *>,
    val postviewOutput: OutputConfig?,
    val outputSurfaceMap: Map<*, *>
) {
    /**
     * Compare this object
     *
     * @param other Object to compare against
     * @return True if equal; false otherwise
     */
    override fun equals(other: Any?): Boolean {
        // Identity shortcut; the field checks below cover the remaining cases.
        if (this === other) {
            return true
        }
        if (other !is OutputConfigurations) {
            return false
        }
        // List equality compares elements pairwise in order, so the same configurations in another
        // order are not equal.
        if (all != other.all) {
            return false
        }
        if (deferred != other.deferred) {
            return false
        }
        if (postviewOutput != other.postviewOutput) {
            return false
        }
        if (outputSurfaceMap != other.outputSurfaceMap) {
            return false
        }
        return true
    }

    /**
     * Generate the object hash code
     *
     * @return The hash code
     */
    override fun hashCode(): Int {
        // Built from the same four fields that equals compares, so equal objects always hash
        // alike. A null postviewOutput contributes 0.
        var result = all.hashCode()
        result = 31 * result + (deferred.hashCode())
        result = 31 * result + (postviewOutput?.hashCode() ?: 0)
        result = 31 * result + (outputSurfaceMap.hashCode())
        return result
    }

    /**
     * Convert to a string
     *
     * @return A string representation of this object
     */
    override fun toString(): String {
        return "OutputConfigurations(all=" +
                "$all, deferred=" +
                "$deferred, postviewOutput=" +
                "$postviewOutput, outputSurfaceMap=" +
                "$outputSurfaceMap)"
    }
}
