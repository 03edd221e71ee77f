package com.sydaren.mobile.impl

internal class ValueTreeNode(val value: TreeValue? = null, val children: List<TreeValue?> = listOf(), val label: String? = null, private val meta: TreeMeta? = null) {

    val labelCopy: ValueTreeNode?
    init {
        // Only a labelled node gets a copy. The copy has no label, so its own labelCopy is null
        // and the copying stops after one level.
        labelCopy =
            if (label != null) {
                ValueTreeNode(
                    value?.copyValue(),
                    children.map { c -> c?.copyValue() },
                    null, null
                )
            } else {
                null
            }
    }
}
