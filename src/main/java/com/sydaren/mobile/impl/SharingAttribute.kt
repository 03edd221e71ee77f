package com.sydaren.mobile.impl

import com.sydaren.mobile.shared.model.identity.WalletAttributeTreeNode

/** Whether the user chose to share an attribute that a service provider requests. */
sealed class SharingStatus {
    object Selected : SharingStatus()
    object NotSelected : SharingStatus()
}

/** An attribute that a sharing request asks for: its tree, the requested paths and the user's choice. */
class SharingAttribute(
    val rootNode: WalletAttributeTreeNode?,
    val propertyPaths: List<String>,
    val mandatory: Boolean,
    val status: SharingStatus
)
