/*
 * Decrypts ciphertext only after an HMAC over it checks out, and builds the cipher both paths use.
 * verifyAndDecrypt and decryptJweWithEpk each compute a MAC with HmacHelper and compare it to the
 * supplied tag. On a match they call decrypt, which runs createCipher in decrypt mode; otherwise
 * they throw JOSEException. The two paths differ in where the keys come from and in what bytes the
 * MAC covers.
 */
package com.sydaren.mobile.impl;

import com.nimbusds.jose.JOSEException;

import java.nio.ByteBuffer;
import java.security.Provider;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@ServiceMarker
public class AesCbcHmacCipher {

    public static Cipher createCipher(SecretKey secretKey, boolean encrypt, byte[] iv, Provider provider) throws JOSEException {
        // Any failure, such as an unknown algorithm or a wrong key or IV length, is rethrown as
        // JOSEException with the cause kept.
        try {
            Cipher cipher = CipherFactory.getInstance(StringLookup.instance.get(13589), provider);
            SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey.getEncoded(), StringLookup.instance.get(13590));
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            // Modes 1 and 2 are Cipher.ENCRYPT_MODE and Cipher.DECRYPT_MODE.
            if (encrypt) {
                cipher.init(1, secretKeySpec, ivParameterSpec);
            } else {
                cipher.init(2, secretKeySpec, ivParameterSpec);
            }
            return cipher;
        } catch (Exception e) {
            throw new JOSEException(e.getMessage(), e);
        }
    }

    public static byte[] decrypt(SecretKey secretKey, byte[] iv, byte[] cipherText, Provider provider) throws JOSEException {
        Cipher createCipher = createCipher(secretKey, false, iv, provider);
        try {
            // Failures in doFinal are rethrown as JOSEException as well.
            return createCipher.doFinal(cipherText);
        } catch (Exception e) {
            throw new JOSEException(e.getMessage(), e);
        }
    }

    public static byte[] verifyAndDecrypt(SecretKey secretKey, byte[] iv, byte[] cipherText, byte[] aad, byte[] authTag, Provider ceProvider, Provider macProvider) throws JOSEException {
        // keyPair supplies separate MAC and encryption keys from the one secret key, plus the MAC
        // length used below.
        MacEncKeyPair keyPair = new MacEncKeyPair(secretKey);
        byte[] aadLength = KeyboardLayouts.encodeLength(aad);
        // MAC input: AAD || IV || ciphertext || AAD length
        byte[] computeMac = HmacHelper.compute(keyPair.getMacKey(), ByteBuffer.allocate(aad.length + iv.length + cipherText.length + aadLength.length).put(aad).put(iv).put(cipherText).put(aadLength).array(), macProvider);
        // The computed HMAC is truncated to getMacLength bytes before being compared with authTag.
        if (!ByteArrays.areEqual(Arrays.copyOf(computeMac, keyPair.getMacLength()), authTag)) {
            throw new JOSEException("MAC check failed");
        }
        return decrypt(keyPair.getEncryptionKey(), iv, cipherText, ceProvider);
    }

    public static byte[] decryptJweWithEpk(JweObject jweObject, SecretKey secretKey, Base64Url encryptedKey, Base64Url iv, Base64Url cipherText, Base64Url authTag, Provider ceProvider, Provider macProvider) throws JOSEException {
        byte[] epu;
        // epu and epv are optional: each stays null unless the header holds it as a String, which
        // is then base64url-decoded.
        Object epuValue = jweObject.getParam("epu");
        byte[] epv = null;
        if (epuValue instanceof String) {
            epu = new Base64Url((String) jweObject.getParam("epu")).decode();
        } else {
            epu = null;
        }
        Object epvValue = jweObject.getParam("epv");
        if (epvValue instanceof String) {
            epv = new Base64Url((String) jweObject.getParam("epv")).decode();
        }
        // The MAC key is derived from the secret key, encryption method, epu and epv. The MAC
        // covers header, encrypted key, IV and ciphertext joined by dots, as UTF-8.
        byte[] computeMac = HmacHelper.compute(KeyDerivation.deriveMacKey(secretKey, jweObject.getEncryptionMethod(), epu, epv), (jweObject.toBase64Url().toString() + "." + encryptedKey.toString() + "." + iv.toString() + "." + cipherText.toString()).getBytes(TextEncoding.UTF8), macProvider);
        byte[] tag = authTag.decode();
        // Here the full, untruncated MAC is compared, and decryption uses a second key derived
        // from the same inputs.
        if (ByteArrays.areEqual(tag, computeMac)) {
            return decrypt(KeyDerivation.deriveEncryptionKey(secretKey, jweObject.getEncryptionMethod(), epu, epv), iv.decode(), cipherText.decode(), ceProvider);
        }
        throw new JOSEException("MAC check failed");
    }
}
