/*
 * Builds a certificate UI attribute from a decoded attribute map. allKeyPaths gives the three
 * paths this parser reads, and buildAttribute looks up name, issuer and value at those same lists.
 * The value is decrypted with a fixed key and IV, and optional validation dates are converted. If
 * name or value is missing, no attribute is built.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTIdentityValidationMetaData
import com.sydaren.mobile.identity.models.cells.AttributeAction
import com.sydaren.mobile.identity.models.cells.AttributeUIObject
import com.sydaren.mobile.identity.models.mapper.CertificateUIObject
import com.sydaren.mobile.shared.model.identity.WalletAttributeTreeNode

internal class AttributeCertificateParser : AttributeParserBase() {
    /**
     * The same key and IV are passed to AttributeCipher.decrypt for every certificate value.
     */
    private val cipherKey: String = dch.aa.b(13595)
    private val cipherIv: String = dch.aa.b(13596)
    /**
     * The three paths share their first segment and differ only in the second. They are used
     * directly as map keys, so they must equal the decoded map's keys element for element.
     */
    private val nameKeyPath: List<String> = listOf(
        dch.aa.b(13598),
        dch.aa.b(13597),
    )
    private val issuerKeyPath: List<String> = listOf(
        dch.aa.b(13598),
        dch.aa.b(13599),
    )
    private val valueKeyPath: List<String> = listOf(
        dch.aa.b(13598),
        dch.aa.b(13600),
    )

    /**
     * Returns the paths in name, issuer, value order, the same lists that buildAttribute looks up.
     */
    override fun allKeyPaths(): List<List<String>> = listOf(
        nameKeyPath,
        issuerKeyPath,
        valueKeyPath,
    )

    override suspend fun buildAttribute(
        decryptedStructure: Map<List<String>, DecodedAttributeValue>,
        node: WalletAttributeTreeNode,
        propertyPath: List<String>,
        attributeAction: AttributeAction,
        validationMetaData: LTIdentityValidationMetaData?,
    ): AttributeUIObject? {
        // Name and value are required, and a missing entry or null text returns null. Issuer may
        // be absent.
        val name = decryptedStructure[nameKeyPath]?.text ?: return null
        val issuer = decryptedStructure[issuerKeyPath]?.text
        // Decryption runs only once a value is present, and its output becomes the certificate
        // field.
        val value = (decryptedStructure[valueKeyPath]?.text ?: return null)
            .let { AttributeCipher.decrypt(it, cipherKey, cipherIv) }

        // Convert verification and expire dates from timestamp to Date object
        val verificationDate = validationMetaData?.verificationDate?.let { BigDecimalDates.toDate(it) }
        // Each date is null when the metadata or its field is absent.
        val expirationDate = validationMetaData?.expirationDate?.let { BigDecimalDates.toDate(it) }

        // Only a present issuer is passed through UriSchemeUtils.extractSchemeSpecificPart;
        // otherwise issuerName stays null.
        return AttributeUIObject.Certificate(
            node,
            propertyPath,
            attributeAction,
            CertificateUIObject(
                name = name,
                certificate = value,
                issuerName = issuer?.let { UriSchemeUtils.extractSchemeSpecificPart(it) },
                verificationDate = verificationDate,
                expirationDate = expirationDate,
            ),
        )
    }

    companion object
}
