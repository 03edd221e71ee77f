package com.sydaren.mobile.impl

/**
 * Orders items by their bounds: left edge, then top, then right, then bottom.
 */
internal object BoundsComparator : Comparator<Item> {
    /**
     * Example: equal lefts of 10, with tops of 5 and 8, give a negative result. Equal bounds on
     * all four edges give 0.
     */
    override fun compare(
        a: Item,
        b: Item
    ): Int {
        val aB = a.bounds()
        val bB = b.bounds()

        val leftComp = aB.left().compareTo(bB.left())
        if (leftComp != 0) return leftComp

        val topComp = aB.top().compareTo(bB.top())
        if (topComp != 0) return topComp

        val rightComp = aB.right().compareTo(bB.right())
        if (rightComp != 0) return rightComp

        return aB.bottom().compareTo(bB.bottom())
    }
}
