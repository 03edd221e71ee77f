package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTUserIdentityPropertyResponse
import com.sydaren.mobile.shared.model.identity.WalletAttributeTreeNode

/** Where the value of a requested attribute comes from. */
sealed class AttributeSource {
    /** A property with several values: the user picks one. */
    data class Data(val response: LTUserIdentityPropertyResponse) : AttributeSource()

    /** The value is the wallet node itself. */
    object Empty : AttributeSource()
}

/** An attribute that a sharing request asks for, with the wallet node or values that answer it. */
data class SharingAttributeDef(
    val propertyPaths: List<String>,
    val source: AttributeSource,
    val mandatory: Boolean,
    val node: WalletAttributeTreeNode?,
    val parentClassName: String?,
    val schemaVersion: String,
) {
    /** Mandatory attributes are shared in any case, as one collection. */
    val isCollection: Boolean get() = mandatory
}
