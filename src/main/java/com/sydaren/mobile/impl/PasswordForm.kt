package com.sydaren.mobile.impl

import android.util.Base64
import java.math.BigInteger
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.RSAPublicKeySpec
import javax.crypto.Cipher

/**
 * Encrypts what the user types (a password, a one-time code) for the server, with the RSA public
 * key the server hands out as a modulus and an exponent.
 */
class PasswordForm {

    /** The server key from its [modulus] and [exponent], both hexadecimal. */
    fun create(modulus: String, exponent: String): Encryptor =
        Encryptor(KeyFactory.getInstance("RSA").generatePublic(RSAPublicKeySpec(BigInteger(modulus, 16), BigInteger(exponent, 16))))

    class Encryptor(private val key: PublicKey) {
        /** [text] as UTF-8, encrypted with RSA and PKCS#1 v1.5 padding, in Base64. */
        fun encrypt(text: String): String = with(Cipher.getInstance("RSA/ECB/PKCS1Padding")) {
            init(Cipher.ENCRYPT_MODE, key)
            Base64.encodeToString(doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
        }
    }
}
