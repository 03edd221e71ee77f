package com.sydaren.mobile.impl

import com.sydaren.mobile.shared.model.identity.SharingAttributeSelected
import com.sydaren.mobile.shared.model.identity.WalletAttributeTreeNode

/** What the signing sheet shows of a transaction. */
object TransactionInfoModel {
    /** The name and key of an identity attribute the transaction shares. */
    data class SharedAttribute(val label: String, val key: String)

    /** One shared attribute, with the node of the wallet the user chose for it (if any). */
    data class Attribute(val sharedAttribute: SharedAttribute, val requestRoot: WalletAttributeTreeNode?) {
        companion object {
            fun of(selected: SharingAttributeSelected) = Attribute(
                SharedAttribute(selected.rootNode.identityData.propertyName, selected.propertyPathRequested.joinToString(".")),
                selected.rootNode,
            )
        }
    }

    /** The decoded transaction, how the sheet is integrated and the attributes it shares. */
    data class TransactionInfo2(
        val details: TransactionDetails,
        val integrationMode: IntegrationMode,
        val attributes: List<Attribute>,
    )
}
