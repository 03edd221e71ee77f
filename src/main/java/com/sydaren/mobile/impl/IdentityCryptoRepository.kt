package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTIdentityData
import com.sydaren.mobile.identity.models.cells.AttributeAction
import com.sydaren.mobile.identity.models.cells.AttributeUIObject
import com.sydaren.mobile.identity.models.mapper.TextAttributeUIObject
import com.sydaren.mobile.shared.model.identity.WalletAttributeTreeNode
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Opens the attribute values of a wallet node with the device's key and shows them as text: a
 * complex node that came without its children is loaded first; a node with no value that can be
 * read (a file, a key of another device) has no preview.
 */
internal class IdentityCryptoRepository(
    private val backgroundDispatcher: CoroutineDispatcher,
    private val identityCryptoWrapManager: EncryptedAttributeRepository,
    private val identityAPI: IdentityService,
) : AttributeUIGenerator {

    private val treeRepository = IdentityTreeRepository(identityAPI, backgroundDispatcher)

    override suspend fun generate(
        walletNode: WalletAttributeTreeNode?,
        propertyPath: List<String>,
        onAttributeAction: AttributeAction,
    ): AttributeUIObject = withContext(backgroundDispatcher) {
        val node = walletNode ?: return@withContext AttributeUIObject.Empty
        val tree = if (node.identityData.type == LTIdentityData.Type.COMPLEX && node.childNodes.isEmpty()) {
            treeRepository.updateIdentity(node.identityData).getOrNull() ?: node
        } else {
            node
        }
        val values = tree.getLeaves().mapNotNull { leaf ->
            DecodingAttribute.create(leaf.identityData)?.let { identityCryptoWrapManager.getAttribute(it)?.text }
        }
        if (values.isEmpty()) {
            AttributeUIObject.NoPreview(tree, propertyPath, onAttributeAction)
        } else {
            AttributeUIObject.Text(tree, propertyPath, onAttributeAction, TextAttributeUIObject(tree.identityData.propertyName, values.joinToString(" ")))
        }
    }
}
