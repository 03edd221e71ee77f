/*
 * Turns a hex-encoded storage blob into per-entry encrypted values. decryptEntry checks the
 * prefix, verifies the trailing MAC and decrypts the body with the storage key. It then hands the
 * plaintext to parseEntries, which splits it into entries and re-encrypts each value with a second
 * key through encryptEntry; decryptKey later reverses that per-value step. Every UtilitiesSDK call
 * reports failure through a nonzero return code, which ErrorCodes.throwFor turns into an exception
 * and never returns from.
 */
package com.sydaren.mobile.impl

import com.cyvevex.digipass.sdk.utils.securestorage.SecureStorageSDKException
import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDK
import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDKCryptoResponse
import java.util.Arrays
import java.util.concurrent.ConcurrentHashMap

object SecureStorageCrypto {

    /**
     * Verifies and decrypts a hex-encoded storage blob into [SecureStorageData].
     *
     * The blob starts with a 4-character format prefix and ends with a
     * 64-character hex MAC over the hex-decoded rest of the blob.
     *
     * Blobs with an unsupported prefix are rejected. The fixed-key prefixes are
     * authenticated with the built-in MAC key, all others with [key].
     */
    @Throws(SecureStorageSDKException::class)
    fun decryptEntry(text: String, key: ByteArray, dbpk: ByteArray): SecureStorageData? {
        // A text shorter than four characters fails here with a string index exception rather than
        // a SecureStorageSDKException.
        val prefix = text.substring(0, 4)
        if (prefix == StorageMarkers.unsupportedPrefix || prefix == StorageMarkers.unsupportedPrefixAlt) {
            throw SecureStorageSDKException(-4318)
        }

        // The MAC input is everything before the last 64 characters, prefix included; for example,
        // a 164-character text gives a 100-character payload that decodes to 50 bytes.
        val payloadLen = text.length - 64
        val hexPayload = text.substring(0, payloadLen)
        val payloadBytes = HexCodec.hexaToBytes(hexPayload)

        val computedMac = if (prefix == StorageMarkers.fixedKeyPrefix || prefix == StorageMarkers.fixedKeyPrefixAlt) {
            // The built-in MAC key is assembled from four 16-byte parts
            val macKey = ByteArray(64)
            System.arraycopy(NativeKeyStore.key1, 0, macKey, 0, NativeKeyStore.key1.size)
            System.arraycopy(NativeKeyStore.key2, 0, macKey, 16, NativeKeyStore.key2.size)
            System.arraycopy(NativeKeyStore.key3, 0, macKey, 32, NativeKeyStore.key3.size)
            System.arraycopy(NativeKeyStore.key4, 0, macKey, 48, NativeKeyStore.key4.size)
            try {
                val hmacRc = UtilitiesSDK.hmac(3, payloadBytes, macKey)
                if (hmacRc.returnCode != 0) {
                    ErrorCodes.throwFor(hmacRc.returnCode)
                }
                // The HMAC is hex-encoded so it can be compared as a string with the trailing MAC
                // of the text.
                HexCodec.bytesToHexa(hmacRc.outputData)
            } finally {
                // The assembled key is zero-filled whether the HMAC call succeeds or throws.
                Arrays.fill(macKey, 0.toByte())
            }
        } else {
            NativeKeyStore.macHex(payloadBytes, key)
        }

        val expectedMacHex = text.substring(text.length - 64, text.length)
        // The comparison is a case-sensitive string match, so any difference throws before
        // decryption is attempted.
        if (computedMac != expectedMacHex) {
            throw SecureStorageSDKException(-4316)
        }

        // With this prefix the layout is shifted by one character: the character at index 4 is
        // skipped, the 32 hex characters (16 bytes) from index 5 are the vector, and the
        // ciphertext runs up to the MAC.
        val resp = if (prefix == StorageMarkers.shiftedPrefix) {
            val vectorHex = text.substring(5, 37)
            val cipherHex = text.substring(37, text.length - 64)
            UtilitiesSDK.decrypt(
                3,
                3,
                key,
                HexCodec.hexaToBytes(vectorHex),
                HexCodec.hexaToBytes(cipherHex)
            )
        } else {
            // Other prefixes read the vector from index 4.
            decryptPayload(text, key)
        }

        if (resp.returnCode == 0) {
            return parseEntries(resp.outputData, dbpk)
        }
        ErrorCodes.throwFor(resp.returnCode)
    }

    /**
     * Parses the decrypted entry list into two maps keyed by entry name and
     * re-encrypts each value with [dbpk].
     */
    @Throws(SecureStorageSDKException::class)
    fun parseEntries(data: ByteArray?, dbpk: ByteArray): SecureStorageData? {
        try {
            val recordsMap = ConcurrentHashMap<String, EncryptedValue>()
            val stringsMap = ConcurrentHashMap<String, EncryptedValue>()

            // Separators are matched on hex text with byte alignment, so a separator's hex that
            // straddles two bytes is not treated as a split point.
            val hexListItem = HexCodec.bytesToHexa(data)
            val lines = splitHexAligned(
                hexListItem,
                HexCodec.bytesToHexa(StorageMarkers.entrySeparator.toByteArray(Charsets.UTF_8))
            )

            // Empty plaintext becomes a single empty part, which means no entries and a null
            // result.
            if (lines.size == 1 && lines[0].isEmpty()) return null

            for (line in lines) {
                val parts = splitHexAligned(line, HexCodec.bytesToHexa(StorageMarkers.fieldSeparator.toByteArray(Charsets.UTF_8)))
                // Each entry must have exactly three fields: name, data and type.
                if (parts.size != 3) {
                    throw SecureStorageSDKException(-4305)
                }
                val idxBuf = HexCodec.hexaToBytes(parts[0])
                val dataBuf = HexCodec.hexaToBytes(parts[1])
                val typeBuf = HexCodec.hexaToBytes(parts[2])

                // Type "0" stores the data bytes as they are, while any other type holds hex text
                // that is decoded once more before encryption.
                if ("0" == String(typeBuf, Charsets.UTF_8)) {
                    val keyTxt = String(idxBuf, Charsets.UTF_8)
                    recordsMap[keyTxt] = encryptEntry(dataBuf, dbpk)
                } else {
                    val realDataBuf = HexCodec.hexaToBytes(String(dataBuf, Charsets.UTF_8))
                    val keyTxt = String(idxBuf, Charsets.UTF_8)
                    stringsMap[keyTxt] = encryptEntry(realDataBuf, dbpk)
                }
                // The name and raw data buffers are cleared once their value has been
                // re-encrypted.
                Arrays.fill(idxBuf, 0.toByte())
                Arrays.fill(dataBuf, 0.toByte())
            }
            return SecureStorageData(recordsMap, stringsMap)
        } catch (ex: Exception) {
            throw SecureStorageSDKException(-4305)
        } finally {
            // The caller's plaintext array is cleared on success and failure alike.
            if (data != null) {
                Arrays.fill(data, 0.toByte())
            }
        }
    }

    /** Splits [hex] on [sep], matching only at byte boundaries (even character offsets). */
    private fun splitHexAligned(hex: String, sep: String): List<String> {
        // The remainder after the last split is always added, so n separators give n+1 parts; for
        // example, "aa" + sep + "bb" gives ["aa", "bb"].
        val out = ArrayList<String>()
        var start = 0
        var i = hex.indexOf(sep, start)
        while (i >= 0) {
            if (i % 2 == 0) {
                out.add(hex.substring(start, i))
                start = i + sep.length
                i = hex.indexOf(sep, start)
            } else {
                // An odd-offset match is skipped by searching again from the next character,
                // without moving start.
                i = hex.indexOf(sep, i + 1)
            }
        }
        out.add(hex.substring(start))
        return out
    }

    fun decryptPayload(text: String, key: ByteArray): UtilitiesSDKCryptoResponse {
        // The vector is the 32 hex characters (16 bytes) after the 4-character prefix, and the
        // ciphertext ends where the MAC begins.
        val vectorHex = text.substring(4, 36)
        val cipherHex = text.substring(36, text.length - 64)
        return UtilitiesSDK.decrypt(
            3,
            3,
            key,
            HexCodec.hexaToBytes(vectorHex),
            HexCodec.hexaToBytes(cipherHex)
        )
    }

    fun hashFileName(filename: String): String {
        // The same file name always yields the same hex digest, so this can be recomputed to find
        // a stored file.
        val input = (filename + "329D2D6C").toByteArray(Charsets.UTF_8)
        val resp = UtilitiesSDK.hash(3, input)
        if (resp.returnCode == 0) {
            return HexCodec.bytesToHexa(resp.outputData)
        }
        ErrorCodes.throwFor(resp.returnCode)
    }

    /** Decrypts a stored value with [dataEncryptionKey]. */
    @Throws(SecureStorageSDKException::class)
    fun decryptKey(pk: EncryptedValue?, dataEncryptionKey: ByteArray): ByteArray {
        if (pk == null) {
            throw SecureStorageSDKException(-4312)
        }
        val resp = UtilitiesSDK.decrypt(
            3,
            4,
            dataEncryptionKey,
            pk.vector,
            pk.data
        )
        if (resp.returnCode == 0) {
            // A successful call with no output yields an empty array instead of null.
            return resp.outputData ?: ByteArray(0)
        }
        ErrorCodes.throwFor(resp.returnCode)
    }

    /**
     * Encrypts [data] with [dataEncryptionKey] under a fresh random 16-byte
     * vector and wraps both in an [EncryptedValue].
     */
    @Throws(SecureStorageSDKException::class)
    fun encryptEntry(data: ByteArray, dataEncryptionKey: ByteArray): EncryptedValue {
        // A fresh vector per call means equal values encrypt differently; the vector is kept in
        // the EncryptedValue so decryptKey can use it.
        val vectorResp = UtilitiesSDK.generateRandomByteArray(16)
        if (vectorResp.returnCode != 0) {
            ErrorCodes.throwFor(vectorResp.returnCode)
        }
        val vector = vectorResp.outputData
        // These two mode arguments match the ones in decryptKey, which is what lets it reverse
        // this encryption.
        val encResp = UtilitiesSDK.encrypt(3, 4, dataEncryptionKey, vector, data)
        if (encResp.returnCode != 0) {
            ErrorCodes.throwFor(encResp.returnCode)
        }
        return EncryptedValue(vector, encResp.outputData)
    }
}
