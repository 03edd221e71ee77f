/*
 * Identifies a font by resource id together with weight, style, variation settings and loading
 * strategy, and exposes it as a Font. Equality and hashing cover all five values. Style and
 * strategy are compared, hashed and printed through helper objects rather than their own methods.
 */
package com.sydaren.mobile.impl

@Keep
internal class ResourceFont constructor(
    val resId: Int,
    weight: FontWeight,
    style: FontStyle,
    variationSettings: FontVariation.Settings,
    loadingStrategy: FontLoadingStrategy
) : Font {
    override val weight: FontWeight = weight

    override val style: FontStyle = style

    val variationSettings: FontVariation.Settings = variationSettings

    override val loadingStrategy: FontLoadingStrategy = loadingStrategy

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResourceFont) return false

        if (resId != other.resId) return false
        if (weight != other.weight) return false
        if (!FontStyleHelper.styleEquals(style, other.style)) return false
        if (variationSettings != other.variationSettings) return false
        if (!LoadingStrategyHelper.strategyEquals(loadingStrategy, other.loadingStrategy)) return false

        return true
    }

    /**
     * Hashes the same five fields that equals checks, multiplying by 31 at each step, so equal
     * fonts hash equal.
     */
    override fun hashCode(): Int {
        var result = resId
        result = 31 * result + weight.hashCode()
        result = 31 * result + FontStyleHelper.styleHash(style)
        result = 31 * result + LoadingStrategyHelper.strategyHash(loadingStrategy)
        result = 31 * result + variationSettings.hashCode()

        return result
    }

    /**
     * The text shows id, weight, style and strategy; variation settings are left out.
     */
    override fun toString() = dch.aa.b(35329) + resId + dch.aa.b(35330) + weight +
            dch.aa.b(35331) + FontStyleHelper.styleString(style) + dch.aa.b(35332) +
                LoadingStrategyHelper.strategyString(
                    loadingStrategy
                ) + ")"
}
