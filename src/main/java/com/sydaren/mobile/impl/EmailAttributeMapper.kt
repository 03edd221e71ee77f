/*
 * Builds an email attribute card from a wallet attribute's decrypted values. It reads one property
 * path, looks up its text, and passes that text through UriSchemeUtils.extractSchemeSpecificPart
 * before wrapping it in an EmailUIObject.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTIdentityValidationMetaData
import com.sydaren.mobile.identity.models.cells.AttributeAction
import com.sydaren.mobile.identity.models.cells.AttributeUIObject
import com.sydaren.mobile.identity.models.mapper.EmailUIObject
import com.sydaren.mobile.shared.model.identity.WalletAttributeTreeNode

/**
 * Maps a wallet attribute to an [AttributeUIObject.Email] card.
 */
internal class EmailAttributeMapper : AttributeMapperBase() {

    /**
     * A one-element key path that is reported as required and also used to look up the decrypted
     * value.
     */
    private val propertyKeys = CollectionUtils2.listOfOne(StringTable.instance.decode(46270))

    override fun getRequiredKeys(): List<List<String>> =
        CollectionUtils2.listOfOne(propertyKeys)

    override suspend fun buildAttribute(
        decryptedStructure: Map<List<String>, DecodedAttributeValue>,
        node: WalletAttributeTreeNode,
        propertyPath: List<String>,
        attributeAction: AttributeAction?,
        validationMetaData: LTIdentityValidationMetaData?,
    ): AttributeUIObject? {
        // Returns null when the key is missing or its text is null.
        val email = decryptedStructure[propertyKeys]?.text
            ?.let { UriSchemeUtils.extractSchemeSpecificPart(it) }
            ?: return null
        return AttributeUIObject.Email(node, propertyPath, attributeAction, EmailUIObject(email))
    }

    companion object
}
