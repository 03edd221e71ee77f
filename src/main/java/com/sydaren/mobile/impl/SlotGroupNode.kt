package com.sydaren.mobile.impl

@TypeMarker
class SlotGroupNode(
    override var key: Int,
    override var sourceInformation: String?,
    override var startOffset: Int,
    override var groups: ArrayList<Any?>?,
    override var isClosed: Boolean,
    override var endOffset: Int,
) : GroupInfo {

    /** Appends [child], creating the child list first when needed. */
    fun addChild(child: Any?) {
        // groups stays null until the first child is added.
        val list = groups ?: ArrayList()
        groups = list
        list.add(child)
    }

    /**
     * Inserts the anchor of [newGroupIndex] at the position of the child that is,
     * or contains, the anchor of [predecessor]. When [predecessor] is negative or
     * has no anchor, the new anchor goes first.
     */
    fun insertChild(writer: GroupWriter, predecessor: Int, newGroupIndex: Int) {
        val list = groups ?: ArrayList<Any?>().also { groups = it }

        var index = 0
        // A negative predecessor skips the search, and the anchor goes to index 0.
        if (predecessor >= 0) {
            val predecessorAnchor = writer.findAnchor(predecessor)
            if (predecessorAnchor != null) {
                for (i in 0 until list.size) {
                    val child = list[i]
                    // A child matches when it is the anchor itself or a nested group that holds it
                    // at any depth.
                    if (child == predecessorAnchor || (child as? SlotGroupNode)?.containsAnchor(predecessorAnchor) == true) {
                        // Adding at i places the new anchor before the matched child and shifts
                        // that child right.
                        list.add(i, writer.anchor(newGroupIndex))
                        return
                    }
                }
                index = list.size
            }
        }

        list.add(index, writer.anchor(newGroupIndex))
    }

    /**
     * Returns `true` when [anchor] is either a direct child of this node or
     * is enclosed inside any of the child [SlotGroupNode]s.
     */
    fun containsAnchor(anchor: GroupAnchor): Boolean {
        val list = groups ?: return false
        // This is a depth-first search that stops at the first match.
        for (child in list) {
            if (child == anchor) return true
            if (child is SlotGroupNode && child.containsAnchor(anchor)) return true
        }
        return false
    }

    /**
     * Follows the last child group that is not closed, recursively, and returns
     * the deepest one reached; returns `this` when there is none.
     */
    fun innermostOpenGroup(): SlotGroupNode {
        val list = groups
        if (list != null) {
            // Walk children from last to first until a group that is not closed is found.
            for (i in list.indices.reversed()) {
                val child = list[i]
                // Only the last open child at each level is followed; earlier open siblings are
                // ignored.
                if (child is SlotGroupNode && !child.isClosed) {
                    return child.innermostOpenGroup()
                }
            }
        }
        // Reached when there are no children or every child group is closed.
        return this
    }

    /**
     * Removes every occurrence of [anchor] from this subtree and drops child
     * groups that end up empty. Returns `false` when this node is left without
     * children.
     */
    fun removeAnchor(anchor: GroupAnchor): Boolean {
        val list = groups ?: return true
        // Walks backwards so that removeAt does not shift entries not yet visited.
        var i = list.size - 1

        while (i >= 0) {
            val child = list[i]
            when (child) {
                is GroupAnchor -> {
                    if (child == anchor) {
                        list.removeAt(i)
                    }
                }
                is SlotGroupNode -> {
                    // A child group left empty is removed from this list as well.
                    if (!child.removeAnchor(anchor)) {
                        list.removeAt(i)
                    }
                }
            }
            i -= 1
        }

        if (list.isEmpty()) {
            // An emptied list is reset to null, the same state as before the first addChild.
            groups = null
            return false
        }
        return true
    }

    /**
     * Adds the anchor of [groupIndex] in [table] as a child of the innermost
     * open group in this subtree.
     */
    fun addGroupFromTable(table: GroupTable, groupIndex: Int) {
        // The target is this node itself when no open child group exists.
        val target = innermostOpenGroup()
        target.addChild(table.anchor(groupIndex))
    }

    /**
     * Adds the anchor of [groupIndex] in [writer] as a child of the innermost
     * open group in this subtree.
     */
    fun addGroupFromWriter(writer: GroupWriter, groupIndex: Int) {
        val target = innermostOpenGroup()
        target.addChild(writer.anchor(groupIndex))
    }
}
