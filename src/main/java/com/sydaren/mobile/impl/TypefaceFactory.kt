/*
 * Builds Typeface objects from an asset, a file or a file descriptor, applying font variation
 * settings. Each builder returns null when context is null and otherwise resolves the settings
 * into FontVariationAxis values through buildVariationAxes. That extension chooses a unit
 * converter from the context, or a scale-1 converter when there is none.
 */
package com.sydaren.mobile.impl

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Typeface
import android.graphics.fonts.FontVariationAxis
import android.os.ParcelFileDescriptor
import java.io.File

@InspectableMarker
object TypefaceFactory {
    /**
     * With a null context this returns null without building anything, so the null-context path in
     * buildVariationAxes is never reached from here.
     */
    fun createFromAsset(
        assets: AssetManager,
        assetPath: String,
        context: Context?,
        variationSettings: FontVariations.VariationSettings,
    ): Typeface? =
        context?.run {
            Typeface
                .Builder(assets, assetPath)
                .setFontVariationSettings(variationSettings.buildVariationAxes(context))
                .build()
        }

    fun createFromFile(
        file: File,
        context: Context?,
        variationSettings: FontVariations.VariationSettings,
    ): Typeface? =
        context?.run {
            Typeface
                .Builder(file)
                .setFontVariationSettings(
                    variationSettings.buildVariationAxes(context),
                )
                .build()
        }

    fun createFromDescriptor(
        fileDescriptor: ParcelFileDescriptor,
        context: Context?,
        variationSettings: FontVariations.VariationSettings,
    ): Typeface? =
        context?.run {
            Typeface
                .Builder(fileDescriptor.fileDescriptor)
                .setFontVariationSettings(
                    variationSettings.buildVariationAxes(context),
                )
                .build()
        }

    /**
     * Builds the [FontVariationAxis] array passed to [Typeface.Builder].
     *
     * When [context] is null, settings that require a context fail; the others
     * are resolved at a scale of 1.
     */
    fun FontVariations.VariationSettings.buildVariationAxes(
        context: Context?,
    ): Array<FontVariationAxis> =
        VariationAxisBuilder.build(
            this,
            context?.run { UnitConverterFactory.fromContext(this) }
                ?: run {
                    // Settings that need a context throw IllegalStateException here instead of
                    // being resolved at a guessed scale.
                    if (requiresContext()) {
                        error(dch.aa.b(24204))
                    }
                    // Both scale factors are 1, so values are converted unscaled.
                    ScaleUnitConverters.fromScale(1f, 1f)
                },
            VariationAxisBuilder.defaults(context),
        )
}
