/*
 * Holds a grid's items change history together with its size.
 */
package com.sydaren.mobile.impl

internal class GridItemsSize(
    val gridItems: ChangeHistory,
    val gridSize: Long
)
