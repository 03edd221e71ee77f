/*
 * Runs as a SuspendableTask returning the repository's Base64 key, or null.
 */
package com.sydaren.mobile.impl

class IdentityCryptoWrapAdapter(private val identityCryptoWrapManager: EncryptedAttributeRepository) :
    SuspendableTask {
    override suspend fun run(): String? {
        return identityCryptoWrapManager.loadKeyBase64()
    }
}
