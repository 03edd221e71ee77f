/*
 * Maps Camera2 DynamicRangeProfiles constants to vt5 values and back, using two maps filled once
 * in init. profileByValue gives each constant one vt5. profilesByRange gives each vt5 its
 * candidate constants in the order they are tried. The four 10-bit Dolby Vision constants all map
 * to vt5.i and the four 8-bit ones to vt5.j, so for those values the reverse lookup is
 * many-to-one.
 */
package com.sydaren.mobile.impl

import android.hardware.camera2.params.DynamicRangeProfiles

@vhf
internal object DynamicRangeProfileMap {

    private val profileByValue = mutableMapOf<Long, vt5>()
    private val profilesByRange = mutableMapOf<vt5, List<Long>>()

    init {
        profileByValue[DynamicRangeProfiles.STANDARD] = vt5.d
        profilesByRange[vt5.d] = listOf(DynamicRangeProfiles.STANDARD)

        profileByValue[DynamicRangeProfiles.HLG10] = vt5.f
        profilesByRange[vt5.f] = listOf(DynamicRangeProfiles.HLG10)

        profileByValue[DynamicRangeProfiles.HDR10] = vt5.g
        profilesByRange[vt5.g] = listOf(DynamicRangeProfiles.HDR10)

        profileByValue[DynamicRangeProfiles.HDR10_PLUS] = vt5.h
        profilesByRange[vt5.h] = listOf(DynamicRangeProfiles.HDR10_PLUS)

        val dolbyVisionProfiles =
            listOf(
                DynamicRangeProfiles.DOLBY_VISION_10B_HDR_OEM,
                DynamicRangeProfiles.DOLBY_VISION_10B_HDR_OEM_PO,
                DynamicRangeProfiles.DOLBY_VISION_10B_HDR_REF,
                DynamicRangeProfiles.DOLBY_VISION_10B_HDR_REF_PO
            )
        // This list order is the order in which findSupportedProfile tries the constants.
        dolbyVisionProfiles.forEach {
            profileByValue[it] = vt5.i
        }
        profilesByRange[vt5.i] = dolbyVisionProfiles

        val dolbyVisionPropertyProfiles =
            listOf(
                DynamicRangeProfiles.DOLBY_VISION_8B_HDR_OEM,
                DynamicRangeProfiles.DOLBY_VISION_8B_HDR_OEM_PO,
                DynamicRangeProfiles.DOLBY_VISION_8B_HDR_REF,
                DynamicRangeProfiles.DOLBY_VISION_8B_HDR_REF_PO
            )
        dolbyVisionPropertyProfiles.forEach {
            profileByValue[it] = vt5.j
        }
        profilesByRange[vt5.j] = dolbyVisionPropertyProfiles
    }

    /**
     * Returns the first listed constant that the device's supportedProfiles contains. It returns
     * null when dynamicRange has no entry or no candidate is supported. Example: for vt5.i with
     * only DOLBY_VISION_10B_HDR_REF supported, the first two entries miss and the third is
     * returned.
     */
    fun findSupportedProfile(
        dynamicRange: vt5,
        dynamicRangeProfiles: DynamicRangeProfiles
    ): Long? {
        val profiles = profilesByRange[dynamicRange] ?: return null

        val supportedProfiles = dynamicRangeProfiles.supportedProfiles

        return profiles.firstOrNull { supportedProfiles.contains(it) }
    }

    /**
     * Null for any constant that init did not register.
     */
    fun getDynamicRange(profile: Long): vt5? {
        return profileByValue[profile]
    }

}
