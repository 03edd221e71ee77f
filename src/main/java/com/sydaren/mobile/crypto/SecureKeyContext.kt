/*
 * Lists each keystore key as an enum constant holding its alias, whether it is a pair, whether use
 * needs user authentication, and the parameters applied when it is generated.
 */
package com.sydaren.mobile.crypto

import android.security.keystore.KeyProperties

enum class SecureKeyContext(val keyName: String, val isKeyPair: Boolean, val biometricLocked: Boolean, val encryptionAlgorithm: String, val encryptionBlockMode: String, val encryptionPadding: String, val keysize: Int, val purposes: Int, val digests: List<String>?, val signaturePadding: String?, val signatureAlgo: String?) {

    /**
     * RSA pair of 0x800 (2048) bits for encrypting, decrypting, signing and verifying.
     */
    BIOMETRIC_PAIR(
        "bb330028f81a428bba1981ccfd72637045",
        true,
        true,
        "RSA",
        "ECB",
        "PKCS1Padding",
        0x800,
        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT or KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY,
        listOf(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512),
        KeyProperties.SIGNATURE_PADDING_RSA_PKCS1,
        "SHA256withRSA"
    );

}
