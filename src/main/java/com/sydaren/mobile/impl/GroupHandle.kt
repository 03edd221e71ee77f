/*
 * Identifies a slot table group at one table version and iterates its children, using an annotated
 * iterator when group info holds an anchor for the group.
 */
package com.sydaren.mobile.impl

/**
 * A handle to a group within a [SlotTable]
 */
internal class GroupHandle(
    val table: SlotTable,
    val group: Int,
    val version: Int
) : LayoutScope, Iterable<LayoutScope> {

    private fun checkVersion() {
        if (table.version != version)
            SlotTableChecks.reportVersionMismatch()
    }

    override fun equals(other: Any?): Boolean = other is GroupHandle &&
            other.group == group &&
            other.version == version &&
            other.table == table

    /**
     * Omits version; this stays consistent with equals, since equal handles share the same group
     * and table.
     */
    override fun hashCode(): Int = group + 31 * table.hashCode()

    override fun iterator(): Iterator<LayoutScope> {
        checkVersion()
        return table.groupInfo().find(group)?.let { anchor ->
            AnnotatedGroupIterator(table, group, anchor, GroupReference(group))
        } ?: GroupIterator(table, table.childrenOf(group))
    }
}
