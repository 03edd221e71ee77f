/*
 * Defines a font contract that reports its weight both as a FontWeight and as an integer. It also
 * has an overridable default weight and a nested loader interface.
 */
package com.sydaren.mobile.impl

@ComposeViewAnnotation
interface Font {

    /**
     * Defines the [FontWeight] of the [Font]
     */
    fun getWeight(): FontWeight

    fun getWeightValue(): Int

    fun defaultFontWeight(): Int = LoadingStrategyHelper.defaultValue

    companion object

    @LegacyApi
    interface Loader {
        fun load(font: Font): Any
    }
}
