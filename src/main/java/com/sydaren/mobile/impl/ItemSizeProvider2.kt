/*
 * Adapts a three-argument size function to take just an index by passing items[index] as its third
 * argument; an out-of-range index throws IndexOutOfBoundsException.
 */
package com.sydaren.mobile.impl

internal class ItemSizeProvider2(
    private val sizeFunction: (ItemScope, Int, Any?) -> SizeValue,
    private val items: List<Any?>,
) : (ItemScope, Int) -> SizeValue {

    override fun invoke(itemScope: ItemScope, bounds: Int): SizeValue =
        sizeFunction.invoke(itemScope, bounds, items[bounds])
}
