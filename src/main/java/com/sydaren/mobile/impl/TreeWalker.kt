/*
 * Builds lists of entries from a group table: one by following index links upward from a given
 * group, the other from the scope's current and parent groups.
 */
package com.sydaren.mobile.impl

fun NodeScope.collectGroup(
    group: Int,
    child: Any?
): List<Any?> {
    val builder = ListTraceBuilder(this)
    val table = source().table()
    val groups = table.groups()
    var current: Any? = child
    var index: Int = group
    // Walk up through the parent groups, recording each level
    while (index > 0) {
        builder.add(groupKey(index), groupNode(index), table.groupInfo(index), current)
        current = table.groupEntry(index)
        // Each next index is read two slots past the current one in groups; group 5 reads
        // groups[7].
        index += 2
        index = groups[index]
    }
    // Ending on group 0 is reported as an error; a negative index ends the walk quietly.
    if (index == 0) {
        ComposerTracing.reportError(StringTable.StringLookup.decode(18288) + group)
    }
    return builder.build()
}

fun NodeScope.collectNodes(): List<Any?> {
    return if (isClosed() || isDetached()) {
        CollectionUtils2.emptyList()
    } else {
        buildTrace(source().table(), currentGroup(), parentGroup(), ListTraceBuilder(this))
    }
}
