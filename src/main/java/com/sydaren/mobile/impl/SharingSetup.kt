package com.sydaren.mobile.impl

import com.sydaren.mobile.identity.models.cells.IDKCellType
import com.sydaren.mobile.shared.model.identity.WalletAttributeTreeNode

/** What an attribute's sharing history is shown for: a wallet cell, or a node of a tree. */
sealed class SharingSetup {
    abstract val flowType: FlowType

    data class AttributeSetup(val attribute: IDKCellType.Attribute?, override val flowType: FlowType) : SharingSetup()

    data class NodeSetup(val node: WalletAttributeTreeNode, val nodeId: String?, override val flowType: FlowType) : SharingSetup()

    companion object {
        /** The node setup when a root node is given, else the cell's. */
        fun from(attribute: IDKCellType.Attribute?, rootNode: WalletAttributeTreeNode?, selectedId: String?, flowType: FlowType): SharingSetup =
            if (rootNode != null) NodeSetup(rootNode, selectedId, flowType) else AttributeSetup(attribute, flowType)
    }
}
