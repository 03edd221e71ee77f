package com.sydaren.mobile.impl

import android.hardware.camera2.params.StreamConfigurationMap
import android.util.Size

import androidx.camera.camera2.compat.quirk.ExcludedSupportedSizesQuirk
import androidx.camera.camera2.compat.quirk.ExtraSupportedOutputSizeQuirk

@CameraCompatMarker
internal class SupportedSizeFilter(
    private val characteristics: CameraMetadata?,
    private val streamConfigMap: StreamConfigurationMap,
) {
    /**
     * Log tag used when filtering leaves no sizes.
     */
    private val tag: String = dch.aa.b(2975)

    // Quirks are looked up once, when the filter is created.
    private val excludedSizesQuirk: ExcludedSupportedSizesQuirk? =
        CameraQuirks.get(ExcludedSupportedSizesQuirk::class.java)
    private val extraSizeQuirk: ExtraSupportedOutputSizeQuirk? =
        CameraQuirks.get(ExtraSupportedOutputSizeQuirk::class.java)

    /** Appends the extra supported sizes of the given format with the given [sizeList].  */
    fun appendExtraSizes(sizeList: MutableList<Size>, format: Int) {
        // Appends extra supported sizes if a ExtraSupportedOutputSizeQuirk exists.
        if (extraSizeQuirk != null) {
            // Extra sizes the quirk reports for this format; when the list is empty, the caller's
            // list is left unchanged.
            val extraSupportedResolutions = extraSizeQuirk.f(format)
            if (extraSupportedResolutions.isNotEmpty()) {
                CollectionUtils2.addAll(sizeList, extraSupportedResolutions)
            }
        }
    }

    /**
     * Filters the original supported output sizes by appending extra supported sizes and removing
     * output sizes that are reported as not working well on the device.
     *
     * @param originalSupportedSizes the supported input sizes array retrieved from the
     * [android.hardware.camera2.params.StreamConfigurationMap].
     * @param imageFormat            the format for which the resolution should be retrieved.
     * @return A new filtered output sizes array.
     */
    fun filterSizes(originalSupportedSizes: Array<Size>, imageFormat: Int): Array<Size> {
        // Works on a copy, so the caller's array is never modified and a new array is returned.
        val supportedSizes = originalSupportedSizes.toMutableList()

        // Append extra supported sizes and exclude problematic sizes.
        appendExtraSizes(supportedSizes, imageFormat)
        // Exclusion runs after appending, so a size both added and excluded by the quirks is
        // removed in the end.
        removeExcludedSizes(supportedSizes, imageFormat)
        // An empty result is only logged, not treated as a failure; the caller receives an empty
        // array.
        if (supportedSizes.isEmpty()) {
            CameraLogger.log(
                tag,
                "Sizes array becomes empty after excluding problematic output sizes."
            )
        }
        return supportedSizes.toTypedArray()
    }

    /**
     * Excludes the problematic sizes with the given image format from the given supported
     * resolutions.
     *
     * @param sizeList    the size list to be filtered.
     * @param imageFormat the format for which the resolution should be retrieved.
     */
    fun removeExcludedSizes(sizeList: MutableList<Size>, imageFormat: Int) {
        // Without camera metadata there is no camera id to look up, so no sizes are removed.
        if (characteristics == null) {
            return
        }

        if (excludedSizesQuirk != null) {
            val unsupportedSizeList =
                excludedSizesQuirk.f(characteristics.cameraId(), imageFormat)

            if (unsupportedSizeList.isNotEmpty()) {
                // removeAll drops every occurrence of each listed size, including duplicates.
                sizeList.removeAll(unsupportedSizeList)
            }
        }
    }
}
