/*
 * Memoizes outline and shadow renderers built from a shape, size, layout direction, density and
 * shadow spec, storing them in two lazily created maps. getOutline, getShadow and clear run
 * synchronized on the instance. That lock also guards one reusable CacheKey: each lookup
 * overwrites its fields and probes the map with it. On a miss, the lookup builds the renderer from
 * shape.createOutline and stores it under a copy of the key. The painter factories pass this
 * instance to the painters they create, so the painters can use it for lookups.
 */
package com.sydaren.mobile.impl

/**
 * Thread-safe cache for shadow and outline calculations.
 */
internal class ShapeShadowCache : ShadowCacheHost, ShadowRendererProvider, OutlineRendererProvider {
    /**
     * Created on first use by obtainShadowCache; outlineCache follows the same pattern.
     */
    private var shadowCache: ControlByteHashMap<Any, Any>? = null
    private var outlineCache: ControlByteHashMap<Any, Any>? = null
    /**
     * A single probe key reused across lookups to avoid allocating one per call. Touch it only
     * while holding the lock, since concurrent lookups would overwrite each other's fields.
     */
    private var lookupKey: CacheKey? = null

    override fun clear() =
        synchronized(this) {
            shadowCache?.clear()
            outlineCache?.clear()
            // With the key dropped, the next lookup allocates a fresh one.
            lookupKey = null
        }

    override fun getOutline(
        shape: ErrorState,
        size: Long,
        layoutDirection: LayoutDirection,
        density: UnitConverter,
        shadow: ShadowSpec,
    ): OutlineRenderer =
        synchronized(this) {
            // Only the float density is stored, so converters with equal density share entries.
            val key = obtainLookupKey().apply {
                this.shape = shape
                this.size = size
                this.layoutDirection = layoutDirection
                this.density = density.density
                this.shadow = shadow
            }
            // On a miss, a copy of the key is inserted, because the probe key is changed by the
            // next lookup; storing it directly would change a key already inside the map.
            obtainOutlineCache().get(key) as OutlineRenderer? ?: run {
                val outline = shape.createOutline(size, layoutDirection, density)
                OutlineRenderer(shadow, outline).also { value ->
                    obtainOutlineCache().insert(key.copy(), value)
                }
            }
        }

    override fun getShadow(
        shape: ErrorState,
        size: Long,
        layoutDirection: LayoutDirection,
        density: UnitConverter,
        shadow: ShadowSpec,
    ): ShadowRenderer =
        synchronized(this) {
            val key = obtainLookupKey().apply {
                this.shape = shape
                this.size = size
                this.layoutDirection = layoutDirection
                this.density = density.density
                // The key holds the normalized spec, so shadows that normalize to equal values
                // share one entry.
                this.shadow = shadow.normalized()
            }
            obtainShadowCache().get(key) as ShadowRenderer? ?: run {
                val outline = shape.createOutline(size, layoutDirection, density)
                ShadowRenderer(shadow, outline).also { value ->
                    obtainShadowCache().insert(key.copy(), value)
                }
            }
        }

    override fun createShadowPainter(shape: ErrorState, shadow: ShadowSpec): ShadowPainter =
        ShadowPainter(
            shape,
            shadow,
            this,
        )

    override fun createOutlinePainter(shape: ErrorState, shadow: ShadowSpec): OutlinePainter =
        OutlinePainter(
            shape,
            shadow,
            this,
        )

    fun obtainShadowCache(): ControlByteHashMap<Any, Any> =
        shadowCache ?: ControlByteHashMap<Any, Any>().also { shadowCache = it }

    fun obtainOutlineCache(): ControlByteHashMap<Any, Any> =
        outlineCache ?: ControlByteHashMap<Any, Any>().also { outlineCache = it }

    /**
     * Lazily creates the shared probe key; callers must hold the lock.
     */
    fun obtainLookupKey(): CacheKey =
        lookupKey ?: CacheKey().also { newKey -> lookupKey = newKey }

    /**
     * Represents the inputs for a shadow or outline calculation.
     * Used as the actual key in [ControlByteHashMap] for lookup and insertion.
     */
    @Keep2
    data class CacheKey(
        var shape: ErrorState = ProviderHolder2.defaultShape(),
        var size: Long = GeometrySize.Companion.zero(),
        var layoutDirection: LayoutDirection = LayoutDirection.Ltr,
        var density: Float = 1.0f,
        var shadow: ShadowSpec? = null,
    ) {
        /**
         * Compares all five fields. Density uses compareTo, so NaN matches NaN while 0.0 and -0.0
         * differ, which agrees with Float.hashCode.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is CacheKey) {
                return false
            }
            if (shape != other.shape) {
                return false
            }
            if (!GeometrySize.isSame(size, other.size)) {
                return false
            }
            if (layoutDirection != other.layoutDirection) {
                return false
            }
            if (density.compareTo(other.density) != 0) {
                return false
            }
            if (shadow != other.shadow) {
                return false
            }
            return true
        }

        /**
         * Combines the fields with the usual multiplier of 31; a null shadow contributes 0.
         */
        override fun hashCode(): Int {
            var result = shape.hashCode()
            result = result * 31 + GeometrySize.hash(size)
            result = result * 31 + layoutDirection.hashCode()
            result = result * 31 + density.hashCode()
            result = result * 31 + (shadow?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String =
            StringTable.instance.decode(49109) + shape +
                StringTable.instance.decode(49110) + GeometrySize.format(size) +
                StringTable.instance.decode(49111) + layoutDirection +
                StringTable.instance.decode(49112) + density +
                StringTable.instance.decode(49113) + shadow + ")"
    }
}
