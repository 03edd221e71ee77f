/*
 * Describes a modifier node by its source, enabled flag and config. create builds an UpdatableNode
 * from these values. update pushes them into an existing node, redraws it first when the enabled
 * flag changes, and then refreshes it.
 */
package com.sydaren.mobile.impl

private class NodeElement : ModifierNodeElement<UpdatableNode>() {
    lateinit var source: ScopeProvider

    @JvmField
    var enabled: Boolean = false

    lateinit var config: ConvertibleCall

    override fun create(): UpdatableNode {
        return UpdatableNode(source, enabled, config)
    }

    override fun update(node: UpdatableNode) {
        node.updateSource(source)
        // The old flag must be read before updateEnabled overwrites it, or a change would never
        // reach redrawNode.
        val wasEnabled = node.isEnabled()
        if (wasEnabled != enabled) {
            redrawNode(node)
        }
        node.updateEnabled(enabled)
        node.updateConfig(config)
        node.refresh()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NodeElement) return false

        // Compose skips update when the new element equals the old one, so these three fields
        // decide when update runs.
        if (source != other.source) return false
        if (enabled != other.enabled) return false
        if (config != other.config) return false

        return true
    }

    override fun hashCode(): Int {
        var result = source.hashCode()
        result = 31 * result + enabled.hashCode()
        result = 31 * result + config.hashCode()
        return result
    }

    override fun toString(): String {
        return StringPool.instance.get(13439) + source + StringPool.instance.get(13440) + enabled +
            StringPool.instance.get(13441) + config + ")"
    }
}
