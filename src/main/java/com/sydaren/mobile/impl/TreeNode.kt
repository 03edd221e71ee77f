/*
 * A sealed hierarchy of tree nodes that share an id and a depth level. File, attribute and
 * validity nodes take both values from the caller.
 */
package com.sydaren.mobile.impl

import java.util.UUID

sealed class TreeNode(val nodeId: String, val level: Int) {
    class FileNode(
        nodeId: String,
        level: Int,
        val name: String,
        val mimeType: String
    ) : TreeNode(nodeId, level)

    /**
     * Each construction draws a new random UUID as the id, and the level is always 0.
     */
    class GeneratedIdNode : TreeNode(UUID.randomUUID().toString(), 0)
    class AttributeNode(
        nodeId: String,
        level: Int,
        val name: String,
        val value: String
    ) : TreeNode(nodeId, level)

    class ValidityNode(
        nodeId: String,
        level: Int,
        val isValid: Boolean
    ) : TreeNode(nodeId, level)
}
