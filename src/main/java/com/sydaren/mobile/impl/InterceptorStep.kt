/*
 * Function object holding nine values fixed at construction; calling it with a placement scope
 * hands all of them to place().
 */
package com.sydaren.mobile.impl

import kotlin.jvm.internal.Ref

class InterceptorStep(
    @JvmField val interceptors: List<*>,
    @JvmField val chain: Chain,
    @JvmField val block: Function2<*, *, *>,
    @JvmField val indexRef: Ref.IntRef,
    @JvmField val owner: PackedRectAccessors,
    @JvmField val position: Int,
    @JvmField val wrapper: Function3<*, *, *, *>,
    @JvmField val items: List<*>,
    @JvmField val total: Int
) : (Placeable.PlacementScope) -> Any? {
    /**
     * indexRef is a Ref.IntRef box, so changes to its element are seen by every holder of the same
     * ref.
     */
    override fun invoke(p1: Placeable.PlacementScope): Any? =
        place(
            interceptors,
            chain,
            block,
            indexRef,
            owner,
            position,
            wrapper,
            items,
            total,
            p1
        )
}
