package com.sydaren.mobile.impl

// Walks the slot table: slot id + 3 holds the first child, slot id + 1 the next sibling.
fun Tree.collectNodes(node: Tree.Node2): Sequence<Tree.Node2> = sequence {
    val slots = nodeTable.slots
    var currentId = slots[node.id + 3]
    while (currentId > 0) {
        yield(Node2(currentId))
        currentId = slots[currentId + 1]
    }
}
