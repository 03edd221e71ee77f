package com.sydaren.mobile.impl

/**
 * defaultRadii is built once from the constructor defaults, so every caller sees the same
 * instance.
 */
object ShapeTokens {
    val defaultRadii = CornerRadii()

    /**
     * Each radius is a packed Long, not a plain number, so comparison, hashing and printing go
     * through PackedUnitValue.
     */
    class CornerRadii(
        val huge: Long = DpConverter.fromInt(36),
        val extraLarge: Long = DpConverter.fromInt(24),
        val large: Long = DpConverter.fromInt(20),
        val medium: Long = DpConverter.fromInt(18),
        val small: Long = DpConverter.fromInt(16),
        val extraSmall: Long = DpConverter.fromInt(14),
        val tiny: Long = DpConverter.fromInt(12),
    ) {
        // Fields are compared with PackedUnitValue.isSame rather than raw Long equality; all seven
        // must match.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CornerRadii) return false
            if (!PackedUnitValue.isSame(huge, other.huge)) return false
            if (!PackedUnitValue.isSame(extraLarge, other.extraLarge)) return false
            if (!PackedUnitValue.isSame(large, other.large)) return false
            if (!PackedUnitValue.isSame(medium, other.medium)) return false
            if (!PackedUnitValue.isSame(small, other.small)) return false
            if (!PackedUnitValue.isSame(extraSmall, other.extraSmall)) return false
            if (!PackedUnitValue.isSame(tiny, other.tiny)) return false
            return true
        }

        // Hashes the same seven fields, in the same order, with the same helper that equals relies
        // on, so equal instances hash alike.
        override fun hashCode(): Int {
            var result: Int = PackedUnitValue.hashCodeImpl(huge)
            result = 31 * result + PackedUnitValue.hashCodeImpl(extraLarge)
            result = 31 * result + PackedUnitValue.hashCodeImpl(large)
            result = 31 * result + PackedUnitValue.hashCodeImpl(medium)
            result = 31 * result + PackedUnitValue.hashCodeImpl(small)
            result = 31 * result + PackedUnitValue.hashCodeImpl(extraSmall)
            result = 31 * result + PackedUnitValue.hashCodeImpl(tiny)
            return result
        }

        override fun toString(): String {
            // Each stored label is followed by its value, and the text ends with ")".
            return EncodedStrings.store.decode(19167) + PackedUnitValue.toStringImpl(huge) +
                    EncodedStrings.store.decode(19168) + PackedUnitValue.toStringImpl(extraLarge) +
                    EncodedStrings.store.decode(19169) + PackedUnitValue.toStringImpl(large) +
                    EncodedStrings.store.decode(19170) + PackedUnitValue.toStringImpl(medium) +
                    EncodedStrings.store.decode(19171) + PackedUnitValue.toStringImpl(small) +
                    EncodedStrings.store.decode(19172) + PackedUnitValue.toStringImpl(extraSmall) +
                    EncodedStrings.store.decode(19173) + PackedUnitValue.toStringImpl(tiny) +
                    ")"
        }
    }

    /**
     * Each font resource is paired with its own TextWeight.
     */
    val shapes = FontSets.of(
        Fonts.fromResource(AppResources.Fonts.bold, TextWeight.Bold),
        Fonts.fromResource(AppResources.Fonts.regular, TextWeight.Normal),
        Fonts.fromResource(AppResources.Fonts.semiBold, TextWeight.SemiBold),
    )
}
