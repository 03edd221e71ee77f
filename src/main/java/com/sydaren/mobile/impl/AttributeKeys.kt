/*
 * Declares ItemStore keys, each made by ItemStore.of from a string returned by dch.aa.b, plus one
 * KeyPattern. It then combines those keys into fixed sets and a label map. The sets use keys
 * declared above them. Kotlin initializes an object's properties in declaration order, so new keys
 * must stay above any set that uses them. Several keys belong to more than one set, and some
 * belong to none, so membership should be checked against the set definitions, not against the key
 * names.
 */
package com.sydaren.mobile.impl

object AttributeKeys {
    @JvmField
    val FIFTH_GROUP_FIRST = ItemStore.of(dch.aa.b(8249))
    @JvmField
    val FIFTH_GROUP_SECOND = ItemStore.of(dch.aa.b(8251))
    @JvmField
    val FIFTH_GROUP_THIRD = ItemStore.of(dch.aa.b(8252))
    /**
     * The three COMBINED_EXTRA keys appear only in COMBINED_GROUP.
     */
    @JvmField
    val COMBINED_EXTRA_FIRST = ItemStore.of(dch.aa.b(8253))
    /**
     * STANDALONE_FIRST through STANDALONE_EIGHTH are not part of any set or of LABELS.
     */
    @JvmField
    val STANDALONE_FIRST = ItemStore.of(dch.aa.b(8254))
    @JvmField
    val COMBINED_EXTRA_THIRD = ItemStore.of(dch.aa.b(8255))
    @JvmField
    val COMBINED_EXTRA_SECOND = ItemStore.of(dch.aa.b(8256))
    @JvmField
    val STANDALONE_SECOND = ItemStore.of(dch.aa.b(8257))
    @JvmField
    val STANDALONE_THIRD = ItemStore.of(dch.aa.b(8258))
    @JvmField
    val STANDALONE_FOURTH = ItemStore.of(dch.aa.b(8259))
    @JvmField
    val FOURTH_GROUP_LEAD = ItemStore.of(dch.aa.b(8260))
    @JvmField
    val STANDALONE_FIFTH = ItemStore.of(dch.aa.b(8261))
    @JvmField
    val STANDALONE_SIXTH = ItemStore.of(dch.aa.b(8262))
    @JvmField
    val STANDALONE_SEVENTH = ItemStore.of(dch.aa.b(8263))
    @JvmField
    val STANDALONE_EIGHTH = ItemStore.of(dch.aa.b(8264))
    /**
     * KEY_PATTERN is the only entry built with KeyPattern instead of ItemStore.of, and no set
     * below includes it.
     */
    @JvmField
    val KEY_PATTERN = KeyPattern(dch.aa.b(8265))
    @JvmField
    val THIRD_GROUP_FIRST = ItemStore.of(dch.aa.b(8266))
    @JvmField
    val THIRD_GROUP_SECOND = ItemStore.of(dch.aa.b(8267))
    @JvmField
    val THIRD_GROUP_THIRD = ItemStore.of(dch.aa.b(8268))
    @JvmField
    val THIRD_GROUP_FOURTH = ItemStore.of(dch.aa.b(8269))
    @JvmField
    val THIRD_GROUP_FIFTH = ItemStore.of(dch.aa.b(8270))
    @JvmField
    val THIRD_GROUP_SIXTH = ItemStore.of(dch.aa.b(8271))
    @JvmField
    val THIRD_GROUP_SEVENTH = ItemStore.of(dch.aa.b(8272))
    @JvmField
    val FIRST_GROUP_FIRST = ItemStore.of(dch.aa.b(8273))
    @JvmField
    val FIRST_GROUP_SECOND = ItemStore.of(dch.aa.b(8274))
    @JvmField
    val SECOND_GROUP_SECOND = ItemStore.of(dch.aa.b(8275))
    @JvmField
    val SECOND_GROUP_THIRD = ItemStore.of(dch.aa.b(8276))
    @JvmField
    val FIRST_GROUP_FIFTH = ItemStore.of(dch.aa.b(8277))
    @JvmField
    val FIRST_GROUP_FOURTH = ItemStore.of(dch.aa.b(8278))
    @JvmField
    val FIRST_GROUP_THIRD = ItemStore.of(dch.aa.b(8279))
    @JvmField
    val SECOND_GROUP_FIRST = ItemStore.of(dch.aa.b(8280))
    @JvmField
    val SECOND_GROUP_FOURTH = ItemStore.of(dch.aa.b(8281))
    @JvmField
    val SECOND_GROUP_FIFTH = ItemStore.of(dch.aa.b(8282))
    @JvmField
    val SECOND_GROUP_SIXTH = ItemStore.of(dch.aa.b(8283))
    @JvmField
    val SECOND_GROUP_SEVENTH = ItemStore.of(dch.aa.b(8284))
    @JvmField
    val FOURTH_GROUP_FIRST = ItemStore.of(dch.aa.b(8285))
    @JvmField
    val FOURTH_GROUP_SECOND = ItemStore.of(dch.aa.b(8286))
    @JvmField
    val FOURTH_GROUP_THIRD = ItemStore.of(dch.aa.b(8287))
    @JvmField
    val FOURTH_GROUP_FOURTH = ItemStore.of(dch.aa.b(8288))
    @JvmField
    val FOURTH_GROUP_FIFTH = ItemStore.of(dch.aa.b(8289))
    @JvmField
    val SIXTH_GROUP_FIRST = ItemStore.of(dch.aa.b(8290))
    @JvmField
    val SIXTH_GROUP_SECOND = ItemStore.of(dch.aa.b(8291))
    @JvmField
    val SIXTH_GROUP_THIRD = ItemStore.of(dch.aa.b(8292))
    @JvmField
    val SIXTH_GROUP_FOURTH = ItemStore.of(dch.aa.b(8293))
    @JvmField
    val SIXTH_GROUP_SEVENTH = ItemStore.of(dch.aa.b(8294))
    @JvmField
    val SIXTH_GROUP_FIFTH = ItemStore.of(dch.aa.b(8295))
    @JvmField
    val SIXTH_GROUP_SIXTH = ItemStore.of(dch.aa.b(8296))
    @JvmField
    val SEVENTH_GROUP_FIRST = ItemStore.of(dch.aa.b(8297))
    @JvmField
    val SEVENTH_GROUP_SECOND = ItemStore.of(dch.aa.b(8298))
    @JvmField
    val SEVENTH_GROUP_THIRD = ItemStore.of(dch.aa.b(8299))
    @JvmField
    val SEVENTH_GROUP_FOURTH = ItemStore.of(dch.aa.b(8300))


    /**
     * FIRST_GROUP holds the five FIRST_GROUP keys plus THIRD_GROUP_FOURTH, so that key belongs to
     * both FIRST_GROUP and THIRD_GROUP.
     */
    @JvmField
    val FIRST_GROUP: Set<ItemStore> = setOf(FIRST_GROUP_FIRST, FIRST_GROUP_SECOND, FIRST_GROUP_THIRD, FIRST_GROUP_FOURTH, FIRST_GROUP_FIFTH, THIRD_GROUP_FOURTH)
    /**
     * FIRST_GROUP_CORE leaves out FIRST_GROUP_FIRST and FIRST_GROUP_SECOND, which leaves four of
     * FIRST_GROUP's six keys, including the shared THIRD_GROUP_FOURTH.
     */
    @JvmField
    val FIRST_GROUP_CORE: Set<ItemStore> = setOf(FIRST_GROUP_THIRD, FIRST_GROUP_FOURTH, FIRST_GROUP_FIFTH, THIRD_GROUP_FOURTH)
    @JvmField
    val SECOND_GROUP: Set<ItemStore> = setOf(SECOND_GROUP_FIRST, SECOND_GROUP_SECOND, SECOND_GROUP_THIRD, SECOND_GROUP_FOURTH, SECOND_GROUP_FIFTH, SECOND_GROUP_SIXTH, SECOND_GROUP_SEVENTH)
    /**
     * SECOND_GROUP_CORE is SECOND_GROUP without SECOND_GROUP_SIXTH and SECOND_GROUP_SEVENTH, so it
     * has five of seven keys.
     */
    @JvmField
    val SECOND_GROUP_CORE: Set<ItemStore> = setOf(SECOND_GROUP_FIRST, SECOND_GROUP_SECOND, SECOND_GROUP_THIRD, SECOND_GROUP_FOURTH, SECOND_GROUP_FIFTH)
    @JvmField
    val THIRD_GROUP: Set<ItemStore> = setOf(THIRD_GROUP_FIRST, THIRD_GROUP_SECOND, THIRD_GROUP_THIRD, THIRD_GROUP_FOURTH, THIRD_GROUP_FIFTH, THIRD_GROUP_SIXTH, THIRD_GROUP_SEVENTH)
    /**
     * THIRD_GROUP_CORE leaves out only THIRD_GROUP_FOURTH, the key shared with FIRST_GROUP, so it
     * has six of seven keys.
     */
    @JvmField
    val THIRD_GROUP_CORE: Set<ItemStore> = setOf(THIRD_GROUP_FIRST, THIRD_GROUP_SECOND, THIRD_GROUP_THIRD, THIRD_GROUP_FIFTH, THIRD_GROUP_SIXTH, THIRD_GROUP_SEVENTH)
    /**
     * The plus operator on sets is a union. Seven SECOND_GROUP keys, seven THIRD_GROUP keys and
     * three extras give 17 entries if all ItemStore values are distinct. Any keys that compare
     * equal would be stored only once.
     */
    @JvmField
    val COMBINED_GROUP: Set<ItemStore> = SECOND_GROUP + THIRD_GROUP + setOf(COMBINED_EXTRA_FIRST, COMBINED_EXTRA_SECOND, COMBINED_EXTRA_THIRD)
    @JvmField
    val FOURTH_GROUP: Set<ItemStore> = setOf(FOURTH_GROUP_FIRST, FOURTH_GROUP_SECOND, FOURTH_GROUP_THIRD, FOURTH_GROUP_FOURTH, FOURTH_GROUP_FIFTH)
    @JvmField
    val FIFTH_GROUP: Set<ItemStore> = setOf(FIFTH_GROUP_FIRST, FIFTH_GROUP_SECOND, FIFTH_GROUP_THIRD)
    /**
     * setOf and the plus operator keep insertion order, so iterating FOURTH_GROUP_EXTENDED yields
     * FOURTH_GROUP_LEAD first, then the five FOURTH_GROUP keys in their listed order.
     */
    @JvmField
    val FOURTH_GROUP_EXTENDED: Set<ItemStore> = setOf(FOURTH_GROUP_LEAD) + FOURTH_GROUP
    /**
     * The keys are listed here in numbered order even though SIXTH_GROUP_SEVENTH is declared
     * before FIFTH and SIXTH. Iteration follows this list, not the declaration order.
     */
    @JvmField
    val SIXTH_GROUP: Set<ItemStore> = setOf(SIXTH_GROUP_FIRST, SIXTH_GROUP_SECOND, SIXTH_GROUP_THIRD, SIXTH_GROUP_FOURTH, SIXTH_GROUP_FIFTH, SIXTH_GROUP_SIXTH, SIXTH_GROUP_SEVENTH)
    @JvmField
    val SEVENTH_GROUP: Set<ItemStore> = setOf(SEVENTH_GROUP_FIRST, SEVENTH_GROUP_SECOND, SEVENTH_GROUP_THIRD, SEVENTH_GROUP_FOURTH)

    /**
     * LABELS has 12 entries covering only FIRST_GROUP and SECOND_GROUP keys, except
     * THIRD_GROUP_FOURTH, so looking up any other key returns null. SECOND_GROUP_SECOND and
     * SECOND_GROUP_THIRD use the same string indices (8303 and 8304) as FIRST_GROUP_THIRD and
     * FIRST_GROUP_FOURTH, so each pair gets identical text.
     */
    @JvmField
    val LABELS: Map<ItemStore, String> = mapOf(
        FIRST_GROUP_FIRST to dch.aa.b(8301),
        FIRST_GROUP_SECOND to dch.aa.b(8302),
        FIRST_GROUP_THIRD to dch.aa.b(8303),
        FIRST_GROUP_FOURTH to dch.aa.b(8304),
        FIRST_GROUP_FIFTH to dch.aa.b(8305),
        SECOND_GROUP_FIRST to dch.aa.b(8306),
        SECOND_GROUP_SECOND to dch.aa.b(8303),
        SECOND_GROUP_THIRD to dch.aa.b(8304),
        SECOND_GROUP_FOURTH to dch.aa.b(8307),
        SECOND_GROUP_FIFTH to dch.aa.b(8308),
        SECOND_GROUP_SIXTH to dch.aa.b(8309),
        SECOND_GROUP_SEVENTH to dch.aa.b(8310)
    )

}
