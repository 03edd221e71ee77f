// Stand-in for the Digipass Utilities SDK (vendor code, not served): the hash, HMAC, key derivation,
// symmetric cipher and random calls the app makes, done with the JDK's and BouncyCastle's primitives,
// and the secure-channel message parsing, handed to the SDK's own parser.
package com.cyvevex.digipass.sdk.utils.utilities;

import com.cyvevex.digipass.sdk.utils.utilities.responses.UtilitiesSDKSecureChannelParseResponse;
import com.cyvevex.digipass.sdk.utils.utilities.sc.UtilitiesSDKSecureChannelMessageParser;
import com.cyvevex.digipass.sdk.utils.utilities.wbc.WBCTable;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.digests.MD5Digest;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.generators.PKCS5S2ParametersGenerator;
import org.bouncycastle.crypto.params.KeyParameter;

public final class UtilitiesSDK {

    /** Hash and HMAC algorithms: 1 MD5, 2 SHA-1, 3 SHA-256. */
    private static final String[] HASHES = {null, "MD5", "SHA-1", "SHA-256"};
    /** Cipher mechanisms: 1 DES, 2 triple DES, 3 AES. */
    private static final String[] MECHANISMS = {null, "DES", "DESede", "AES"};
    /** Cipher modes: 1 ECB, 2 CBC (both padded), 3 CFB, 4 CTR. */
    private static final String[] MODES = {null, "ECB/PKCS5Padding", "CBC/PKCS5Padding", "CFB/NoPadding", "CTR/NoPadding"};

    public static final int INVALID_ALGORITHM = -4201;
    public static final int INVALID_INPUT = -4202;
    public static final int INVALID_KEY = -4203;
    public static final int INVALID_VECTOR = -4204;
    public static final int CRYPTO_ERROR = -4299;

    private static final SecureRandom RANDOM = new SecureRandom();

    private UtilitiesSDK() {
    }

    public static UtilitiesSDKCryptoResponse hash(byte algorithm, byte[] data) {
        String name = pick(HASHES, algorithm);
        if (name == null) {
            return new UtilitiesSDKCryptoResponse(INVALID_ALGORITHM);
        }
        if (data == null) {
            return new UtilitiesSDKCryptoResponse(INVALID_INPUT);
        }
        try {
            return new UtilitiesSDKCryptoResponse(0, MessageDigest.getInstance(name).digest(data));
        } catch (Exception e) {
            return new UtilitiesSDKCryptoResponse(CRYPTO_ERROR);
        }
    }

    public static UtilitiesSDKCryptoResponse hmac(byte algorithm, byte[] data, byte[] key) {
        String name = pick(HASHES, algorithm);
        if (name == null) {
            return new UtilitiesSDKCryptoResponse(INVALID_ALGORITHM);
        }
        if (data == null) {
            return new UtilitiesSDKCryptoResponse(INVALID_INPUT);
        }
        if (key == null || key.length == 0) {
            return new UtilitiesSDKCryptoResponse(INVALID_KEY);
        }
        try {
            String macName = "Hmac" + name.replace("-", "");
            Mac mac = Mac.getInstance(macName);
            mac.init(new SecretKeySpec(key, macName));
            return new UtilitiesSDKCryptoResponse(0, mac.doFinal(data));
        } catch (Exception e) {
            return new UtilitiesSDKCryptoResponse(CRYPTO_ERROR);
        }
    }

    /** PBKDF2 with the HMAC of [algorithm]; [length] is in bytes. */
    public static UtilitiesSDKCryptoResponse deriveKey(byte algorithm, byte[] password, byte[] salt,
                                                       int iterations, int length) {
        Digest digest = algorithm == 1 ? new MD5Digest() : algorithm == 2 ? new SHA1Digest()
                : algorithm == 3 ? new SHA256Digest() : null;
        if (digest == null) {
            return new UtilitiesSDKCryptoResponse(INVALID_ALGORITHM);
        }
        if (password == null || salt == null || iterations <= 0 || length <= 0) {
            return new UtilitiesSDKCryptoResponse(INVALID_INPUT);
        }
        PKCS5S2ParametersGenerator generator = new PKCS5S2ParametersGenerator(digest);
        generator.init(password, salt, iterations);
        KeyParameter key = (KeyParameter) generator.generateDerivedParameters(length * 8);
        return new UtilitiesSDKCryptoResponse(0, key.getKey());
    }

    public static UtilitiesSDKCryptoResponse encrypt(byte mechanism, byte mode, byte[] key, byte[] initialVector,
                                                     byte[] data) {
        return cipher(Cipher.ENCRYPT_MODE, mechanism, mode, key, initialVector, data);
    }

    public static UtilitiesSDKCryptoResponse decrypt(byte mechanism, byte mode, byte[] key, byte[] initialVector,
                                                     byte[] data) {
        return cipher(Cipher.DECRYPT_MODE, mechanism, mode, key, initialVector, data);
    }

    public static UtilitiesSDKCryptoResponse generateRandomByteArray(int length) {
        if (length <= 0) {
            return new UtilitiesSDKCryptoResponse(INVALID_INPUT);
        }
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return new UtilitiesSDKCryptoResponse(0, bytes);
    }

    /**
     * Unwraps a key with the SDK's built-in master key. That key lives in the vendor's native library,
     * which this stand-in does not have, so the call reports a crypto error.
     */
    public static UtilitiesSDKCryptoResponse decryptAESCTRWithMasterKey(byte[] initialVector, byte[] encryptedKey) {
        if (initialVector == null || encryptedKey == null) {
            return new UtilitiesSDKCryptoResponse(INVALID_INPUT);
        }
        return new UtilitiesSDKCryptoResponse(CRYPTO_ERROR);
    }

    /** Encrypts one 16-byte block with the white-box [table]. */
    public static UtilitiesSDKCryptoResponse encryptAESBlock(WBCTable table, byte[] block) {
        if (table == null) {
            return new UtilitiesSDKCryptoResponse(INVALID_KEY);
        }
        if (block == null || block.length != 16) {
            return new UtilitiesSDKCryptoResponse(INVALID_INPUT);
        }
        return new UtilitiesSDKCryptoResponse(0, table.encryptBlock(block));
    }

    public static UtilitiesSDKSecureChannelParseResponse parseSecureChannelMessage(String secureChannelMessage) {
        return UtilitiesSDKSecureChannelMessageParser.parseSecureChannelMessage(secureChannelMessage);
    }

    private static UtilitiesSDKCryptoResponse cipher(int direction, byte mechanism, byte mode, byte[] key,
                                                     byte[] initialVector, byte[] data) {
        String algorithm = pick(MECHANISMS, mechanism);
        String transformation = pick(MODES, mode);
        if (algorithm == null || transformation == null) {
            return new UtilitiesSDKCryptoResponse(INVALID_ALGORITHM);
        }
        if (data == null) {
            return new UtilitiesSDKCryptoResponse(INVALID_INPUT);
        }
        if (key == null) {
            return new UtilitiesSDKCryptoResponse(INVALID_KEY);
        }
        try {
            Cipher cipher = Cipher.getInstance(algorithm + "/" + transformation);
            SecretKeySpec keySpec = new SecretKeySpec(key, algorithm);
            if (mode == 1) {
                cipher.init(direction, keySpec);
            } else {
                if (initialVector == null || initialVector.length != cipher.getBlockSize()) {
                    return new UtilitiesSDKCryptoResponse(INVALID_VECTOR);
                }
                cipher.init(direction, keySpec, new IvParameterSpec(initialVector));
            }
            return new UtilitiesSDKCryptoResponse(0, cipher.doFinal(data));
        } catch (java.security.InvalidKeyException e) {
            return new UtilitiesSDKCryptoResponse(INVALID_KEY);
        } catch (Exception e) {
            return new UtilitiesSDKCryptoResponse(CRYPTO_ERROR);
        }
    }

    private static String pick(String[] names, byte index) {
        return index > 0 && index < names.length ? names[index] : null;
    }
}
