package com.sydaren.mobile.impl

import com.sydaren.mobile.identity.models.cells.AttributeAction
import com.sydaren.mobile.identity.models.cells.AttributeUIObject
import com.sydaren.mobile.shared.model.identity.WalletAttributeTreeNode

/** Builds the row of a wallet attribute from its tree. */
interface AttributeUIGenerator {
    suspend fun generate(
        walletNode: WalletAttributeTreeNode?,
        propertyPath: List<String> = emptyList(),
        onAttributeAction: AttributeAction = AttributeAction.Unknown,
    ): AttributeUIObject
}
