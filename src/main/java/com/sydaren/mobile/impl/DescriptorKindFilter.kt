package com.sydaren.mobile.impl

import java.lang.reflect.Modifier

/**
 * Set of descriptor kinds to be used as a filter.
 *
 * @param kindMask `Int` flag with the activated kinds for this filter.
 * @param excludes Exclusions whose kinds are removed from [kindMask].
 */
internal class DescriptorKindFilter(kindMask: Int, val excludes: List<KindExclude> = CollectionUtils2.emptyList()) {
    /**
     * Each exclusion clears its bits; for example, kindMask 0b111 with an exclusion of 0b010 gives
     * 0b101.
     */
    @JvmField
    val mask = excludes.fold(kindMask) { mask, excludedKinds ->
        mask and excludedKinds.kindMask().inv()
    }

    /**
     * Whether any of the given kinds is active in this filter.
     */
    fun includes(kinds: Int): Boolean = (kinds and mask) != 0

    /**
     * The filters are the same if both [excludes] and [mask] are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != DescriptorKindFilter::class.java) return false
        other as DescriptorKindFilter

        // The excludes list is compared as well, so equal masks built from different exclusions
        // are not equal.
        if (excludes != other.excludes) return false
        if (mask != other.mask) return false
        return true
    }

    /**
     * Combines the same two fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = excludes.hashCode()
        result = 31 * result + mask
        return result
    }

    /**
     * Create a new filter with the kinds that are active both in this filter and in `restrictedKindMask`.
     */
    fun restrictTo(restrictedKindMask: Int): DescriptorKindFilter? {
        // Returns null rather than an empty filter when no kinds overlap.
        return (restrictedKindMask and mask).takeIf { it != 0 }?.let {
            DescriptorKindFilter(it, excludes)
        }
    }

    override fun toString(): String {
        // Prefers the name of a static filter with exactly this mask; otherwise lists the
        // single-bit flags it includes.
        val allKindFlagsName = DescriptorKindFilterCompanion.allNamedFlags.firstOrNull { it.bit == mask }?.name
        if (allKindFlagsName != null) {
            return "DescriptorKindFilter($allKindFlagsName, $excludes)"
        }
        val kindFlagsNames = DescriptorKindFilterCompanion.singleNamedFlags
            .mapNotNull { flag -> flag.name.takeIf { includes(flag.bit) }}
            .joinToString(" | ")
        return "DescriptorKindFilter($kindFlagsNames, $excludes)"
    }

    /**
     * The reflective name lists read these static fields with field.get, so they must stay
     * declared last, or they would see null or 0.
     */
    companion object DescriptorKindFilterCompanion {
        @JvmField
        var nextBit = 1

        /**
         * Hands out 1, 2, 4 and so on in initializer order, so moving a field below changes its
         * bit.
         */
        private fun initFlag(): Int {
            val bit = nextBit
            nextBit = nextBit shl 1
            return bit
        }

        /**
         * Six flags take bits 1 through 32; the seventh call returns 64, so allKindsMask is 63.
         */
        @JvmField
        val firstKindMask: Int = initFlag()
        @JvmField
        val secondKindMask: Int = initFlag()
        @JvmField
        val thirdKindMask: Int = initFlag()
        @JvmField
        val fourthKindMask: Int = initFlag()
        @JvmField
        val fifthKindMask: Int = initFlag()
        @JvmField
        val sixthKindMask: Int = initFlag()

        // All bits below the next unused one
        @JvmField
        val allKindsMask: Int = initFlag() - 1

        @JvmField
        val allFilter: DescriptorKindFilter = DescriptorKindFilter(allKindsMask)

        /**
         * 16 or 32 gives 48.
         */
        @JvmField
        val nonSingletonMask: Int = fifthKindMask or sixthKindMask
        @JvmField
        val nonSingletonFilter: DescriptorKindFilter = DescriptorKindFilter(nonSingletonMask)

        @JvmField
        val firstKindFilter: DescriptorKindFilter = DescriptorKindFilter(firstKindMask)
        @JvmField
        val secondKindFilter: DescriptorKindFilter = DescriptorKindFilter(secondKindMask)

        @JvmField
        val thirdKindFilter: DescriptorKindFilter = DescriptorKindFilter(thirdKindMask)

        /**
         * 1 or 2 or 4 gives 7.
         */
        @JvmField
        val firstGroupMask: Int = firstKindMask or secondKindMask or thirdKindMask
        @JvmField
        val firstGroupFilter: DescriptorKindFilter = DescriptorKindFilter(firstGroupMask)

        @JvmField
        val fourthKindFilter: DescriptorKindFilter = DescriptorKindFilter(fourthKindMask)
        @JvmField
        val fifthKindFilter: DescriptorKindFilter = DescriptorKindFilter(fifthKindMask)
        @JvmField
        val sixthKindFilter: DescriptorKindFilter = DescriptorKindFilter(sixthKindMask)

        /**
         * 2 or 16 or 32 gives 50.
         */
        @JvmField
        val secondGroupMask: Int = secondKindMask or fifthKindMask or sixthKindMask
        @JvmField
        val secondGroupFilter: DescriptorKindFilter = DescriptorKindFilter(secondGroupMask)

        class NamedFlag(val bit: Int, val name: String)

        // Names of the static filter fields, keyed by their mask
        val allNamedFlags: List<NamedFlag> =
            DescriptorKindFilter::class.java
                .fields
                .filter { it.modifiers and Modifier.STATIC != 0 }
                .mapNotNull { field -> (field.get(null) as? DescriptorKindFilter)?.let { NamedFlag(it.mask, field.name) } }

        // Names of the static single-bit mask fields
        val singleNamedFlags: List<NamedFlag> =
            DescriptorKindFilter::class.java
                .fields
                .filter { it.modifiers and Modifier.STATIC != 0 }
                .filter { field -> field.type == Int::class.javaPrimitiveType!! }
                .mapNotNull { field -> field.get(null)?.let { fieldValue ->
                    val value = fieldValue as Int
                    // Keeps only single-bit ints, so combined masks like allKindsMask and the
                    // group masks are left out.
                    if (value.countOneBits() == 1) NamedFlag(value, field.name) else null
                }}
    }
}
