/*
 * Interface extending ExpandableBase whose isCompact defaults to false.
 */
package com.sydaren.mobile.impl

interface SelectableFilterItem<V : FilterState2> :
    ExpandableBase<V> {
    override val isCompact: Boolean get() = false
}
