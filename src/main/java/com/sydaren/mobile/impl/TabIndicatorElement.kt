/*
 * Carries the four inputs of a tab indicator node. a() builds a new TabIndicatorNode from them,
 * and b() pushes the same four values into an existing node through its update methods. equals and
 * hashCode cover exactly these four values, so elements with matching inputs compare equal.
 */
package com.sydaren.mobile.impl

@ith
class TabIndicatorElement(
    val tabPositionsState: ovh<List<TabBounds>>,
    val selectedTabIndex: Int,
    val followContentSize: Boolean,
    val animationSpec: IndicatorAnimationSpec
) : m8c<TabIndicatorNode>() {

    override fun a(): TabIndicatorNode {
        return TabIndicatorNode(
            tabPositionsState = tabPositionsState,
            selectedTabIndex = selectedTabIndex,
            followContentSize = followContentSize,
            animationSpec = animationSpec,
        )
    }

    /**
     * All four values are pushed on every call, whether they changed or not, so each node update
     * method must tolerate receiving an unchanged value.
     */
    override fun b(node: TabIndicatorNode) {
        node.updateTabPositions(tabPositionsState)
        node.updateSelectedIndex(selectedTabIndex)
        node.updateFollowContentSize(followContentSize)
        node.updateAnimationSpec(animationSpec)
    }

    /**
     * tabPositionsState is compared with its own equals, so the result depends on how ovh defines
     * equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TabIndicatorElement) {
            return false
        } else if (tabPositionsState != other.tabPositionsState) {
            return false
        } else if (selectedTabIndex != other.selectedTabIndex) {
            return false
        } else if (followContentSize != other.followContentSize) {
            return false
        } else if (animationSpec != other.animationSpec) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = tabPositionsState.hashCode()
        result = 31 * result + selectedTabIndex.hashCode()
        result = 31 * result + followContentSize.hashCode()
        result = 31 * result + animationSpec.hashCode()
        return result
    }

    /**
     * The string alternates looked-up labels with the four values and is closed by a literal ")".
     */
    override fun toString(): String {
        return StringTable.StringLookup.b(26336) +
                tabPositionsState +
                StringTable.StringLookup.b(26337) +
                selectedTabIndex +
                StringTable.StringLookup.b(26338) +
                followContentSize +
                StringTable.StringLookup.b(26339) +
                animationSpec +
                ")"
    }
}
