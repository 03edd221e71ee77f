/*
 * Keeps a key-value store of strings and byte arrays in memory and saves it to one encrypted file
 * in the app's no-backup directory. Each value is held encrypted under a random per-session data
 * key. initialize must run first: it sets fileName, packageName and that key, then either starts
 * an empty store or hands the existing file to a format-specific loader whose callback is given
 * this instance. The getters and mutators touch only the in-memory maps. Nothing reaches disk
 * until writeKeyFile derives a file key from the password and persistStore re-encrypts every entry
 * into the file.
 */
package com.sydaren.mobile.impl

import android.content.Context
import com.cyvevex.digipass.sdk.utils.securestorage.SecureStorageSDKException
import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDK
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

class SecureFileStorage : SecureStorageHandle {
    /**
     * Volatile so that a store swapped in by assignStore from a loader callback is seen by other
     * threads; a reader that needs both maps to agree copies the field once, as contains does.
     */
    @Volatile
    var store = SecureStorageData(ConcurrentHashMap(), ConcurrentHashMap())
    /**
     * Replaced by a fresh random 32-byte key on every initialize, and every value in both maps is
     * held encrypted under it.
     */
    lateinit var dataEncryptionKey: ByteArray
    var fileName: String? = null
    lateinit var packageName: String
    /**
     * Both getters re-read store on each access, so two uses inside one method can see different
     * stores if assignStore runs in between.
     */
    val primaryMap get() = store.stringsMap
    val secondaryMap get() = store.bytesMap

    fun initialize(
        fileName: String,
        password: String?,
        memory: Int,
        context: Context,
        initCallback: SecureStorageCallbacks
    ) {
        try {
            SecureStorageTags.validateFileName(fileName)
            // A memory of 0 or less fails with -4307 before any file is migrated or read.
            if (memory <= 0) throw SecureStorageSDKException(-4307)
            FileMigrator.migrate(fileName, context)
            packageName = context.packageName
            this.fileName = fileName
            val key = UtilitiesSDK.generateRandomByteArray(32)
            if (key.returnCode != 0) SecureStorageSDKException.a(key.returnCode)
            dataEncryptionKey = key.outputData
            // With no file yet, the store starts empty and success is reported at once, without
            // deriving any password key.
            if (!FileNames.fileExists(fileName, context)) {
                assignStore(SecureStorageData())
                initCallback.onSuccess(this)
                return
            }
            val file = File(context.noBackupFilesDir.absolutePath + "/" + FileNames.storageFileName(fileName))
            val headerHex = FileNames.readFile(file)
            // The first four characters give the format; keyed is true only when they equal
            // FileFormats.versionTag, and it decides whether a package-bound key is used for
            // derivation.
            val format = headerHex.substring(0, 4)
            val masterKey = ByteArray(32)
            val keyed = format == FileFormats.versionTag
            val derivationKey = PackageChecker.useBoundKeyFor(keyed, SecureStorageCrypto.hashFileName(fileName), context.packageName)
            val checksum = SecureKeys.salt()
            // deriveKey fills masterKey in place, and its Boolean result is passed to the loader
            // as verified.
            val verified = SecureKeys.deriveKey(password, memory, checksum, derivationKey, masterKey, SecureStorageCrypto.hashFileName(fileName), context.packageName)
            // Format "0006" gets its own loader; every other tag, the current one included, goes
            // to SecureDataDecryptor with the tag passed through.
            val decryptor: StorageLoader = if (format == "0006") {
                Format6Loader(initCallback.handler()).apply { callback = Format6Callback(initCallback, this@SecureFileStorage) }
            } else {
                SecureDataDecryptor(format, context).apply { initializationResultCallback = SignedPair(initCallback, this@SecureFileStorage) }
            }
            // Loader failures go to the callback, SDK exceptions as they are and anything else
            // wrapped with -4300, so initialize reports every error through initCallback instead
            // of throwing.
            runCatching {
                decryptor.load(headerHex, memory, dataEncryptionKey, verified, masterKey, fileName, password)
            }.onFailure { t ->
                when (t) {
                    is SecureStorageSDKException -> initCallback.onError(t)
                    else -> initCallback.onError(SecureStorageSDKException(-4300, t))
                }
            }
        } catch (e: SecureStorageSDKException) {
            initCallback.onError(e)
        } catch (e: Exception) {
            initCallback.onError(SecureStorageSDKException(-4300, e))
        }
    }

    fun assignStore(storage: SecureStorageData) {
        // Locking on this serialises concurrent swaps, while the volatile field makes the new
        // store visible to readers that do not lock.
        synchronized(this) {
            store = storage
        }
    }

    @Throws(SecureStorageSDKException::class)
    fun deriveEncryptionKey(password: String?, memory: Int): ByteArray {
        // Creates the bound key for this hashed file name on first use.
        if (!PackageChecker.hasKey(decodedFileName, packageName)) {
            SecureKeys.createKey(decodedFileName)
        }
        val checksum = SecureKeys.salt()
        val derived = ByteArray(32)
        return try {
            val candidate = PackageChecker.useBoundKey(decodedFileName, packageName)
            val legacyMode = SecureKeys.deriveKey(password, memory, checksum, candidate, derived, decodedFileName, packageName)
            // A true result from deriveKey is treated as failure. The catch below then deletes the
            // bound key and derives again with false, so any exception in this try falls back to
            // that second derivation.
            if (legacyMode) throw SecureStorageSDKException(-4316)
            derived
        } catch (e: Exception) {
            SecureKeys.deleteKey(decodedFileName)
            SecureKeys.deriveKey(password, memory, checksum, false, derived, decodedFileName, packageName)
            derived
        }
    }

    fun persistStore(sek: ByteArray, context: Context, protectedFlag: Boolean, bindingFlag: Boolean) {
        val baos = ByteArrayOutputStream()
        // Mode stays "0" unless protectedFlag is set: protected and bound gives "2", and protected
        // alone gives "1".
        var mode = "0"
        var wroteEntry = false
        val array = try {
            // Each entry is key, field separator, value, field separator, type flag, with entries
            // joined by entrySeparator. Strings are written as their decrypted raw bytes with flag
            // "0".
            for ((k, v) in primaryMap) {
                if (wroteEntry) {
                    baos.write(StorageFormat.entrySeparator.toByteArray())
                } else {
                    wroteEntry = true
                }
                baos.write(k.toByteArray())
                baos.write(StorageFormat.fieldSeparator.toByteArray())
                baos.write(SecureStorageCrypto.decryptKey(v, dataEncryptionKey))
                baos.write(StorageFormat.fieldSeparator.toByteArray())
                baos.write("0".toByteArray())
            }
            // Byte values are written as hex text with flag "1", so a two-byte value takes four
            // characters.
            for ((k, v) in secondaryMap) {
                val decrypted = SecureStorageCrypto.decryptKey(v, dataEncryptionKey)
                if (wroteEntry) {
                    baos.write(StorageFormat.entrySeparator.toByteArray())
                } else {
                    wroteEntry = true
                }
                baos.write(k.toByteArray())
                baos.write(StorageFormat.fieldSeparator.toByteArray())
                baos.write(HexCodec.bytesToHexa(decrypted).toByteArray())
                baos.write(StorageFormat.fieldSeparator.toByteArray())
                baos.write("1".toByteArray())
            }
            val bytes = baos.toByteArray()
            baos.flush()
            bytes
        } catch (e: IOException) {
            throw SecureStorageSDKException(-4300)
        }
        // A fresh 16-byte IV on each save means identical content gives different ciphertext each
        // time.
        val iv = UtilitiesSDK.generateRandomByteArray(16)
        if (iv.returnCode == 0) {
            val vector = iv.outputData
            val response = UtilitiesSDK.encrypt(3, 3, sek, vector, array)
            // The serialized plaintext is zeroed right after encryption, whether or not encryption
            // succeeded.
            array.fill(0)
            if (response.returnCode == 0) {
                if (protectedFlag && bindingFlag) {
                    mode = "2"
                } else if (protectedFlag && !bindingFlag) {
                    mode = "1"
                }
                val ivHex = HexCodec.bytesToHexa(vector)
                val cipherHex = HexCodec.bytesToHexa(response.outputData)
                // Content is header, mode, IV hex and ciphertext hex. The MAC is computed over its
                // hex-decoded bytes with the same sek and appended as text.
                val content = StorageFormat.header + mode + ivHex + cipherHex
                val contentBytes = HexCodec.hexaToBytes(content)
                val signed = content + SecureKeys.mac(contentBytes, sek)
                val file = File(context.noBackupFilesDir, FileNames.storageFileName(fileName))
                // Overwrites the whole file with the new signed content.
                FileOutputStream(file).use { it.write(signed.toByteArray()) }
                return
            }
            SecureStorageSDKException.a(response.returnCode)
        }
        SecureStorageSDKException.a(iv.returnCode)
    }

    @Throws(SecureStorageSDKException::class)
    override fun writeKeyFile(password: String?, memory: Int, context: Context) {
        // Declared outside the try so that every path can zero the derived key.
        var key: ByteArray? = null
        try {
            if (memory <= 0) throw SecureStorageSDKException(-4307)
            key = deriveEncryptionKey(password, memory)
            // Saves made through writeKeyFile always use mode "0".
            persistStore(key, context, protectedFlag = false, bindingFlag = false)
            key.fill(0)
        } catch (e: SecureStorageSDKException) {
            key?.fill(0)
            throw e
        } catch (e: Exception) {
            key?.fill(0)
            throw SecureStorageSDKException(-4300, e)
        }
    }

    override fun contains(key: String): Boolean {
        try {
            SecureStorageTags.validateKey(key)
            // A single read of store, so both lookups see the same pair of maps.
            val localStore = store
            return localStore.stringsMap.containsKey(key) || localStore.bytesMap.containsKey(key)
        } catch (e: SecureStorageSDKException) {
            throw e
        } catch (e: Exception) {
            throw SecureStorageSDKException(-4300, e)
        }
    }

    @Throws(SecureStorageSDKException::class)
    override fun getAll(): LinkedHashMap<String, Any> {
        try {
            // Strings come first as UTF-8 text, then byte values as arrays, each a freshly
            // decrypted value.
            val result = LinkedHashMap<String, Any>()
            for ((k, v) in primaryMap) {
                result[k] = SecureStorageCrypto.decryptKey(v, dataEncryptionKey).toString(Charsets.UTF_8)
            }
            for ((k, v) in secondaryMap) {
                result[k] = SecureStorageCrypto.decryptKey(v, dataEncryptionKey)
            }
            return result
        } catch (e: Exception) {
            throw SecureStorageSDKException(-4300, e)
        }
    }

    override fun getBytes2(key: String): ByteArray {
        try {
            SecureStorageTags.validateKey(key)
            // A key held as a string is reported as a type mismatch (-4315) rather than as missing
            // (-4311).
            when {
                primaryMap.containsKey(key) -> throw SecureStorageSDKException(-4315)
                !secondaryMap.containsKey(key) -> throw SecureStorageSDKException(-4311)
                else -> return SecureStorageCrypto.decryptKey(secondaryMap[key], dataEncryptionKey)
            }
        } catch (e: SecureStorageSDKException) {
            throw e
        } catch (e: Exception) {
            throw SecureStorageSDKException(-4300, e)
        }
    }

    override fun getString(key: String): String {
        try {
            SecureStorageTags.validateKey(key)
            when {
                secondaryMap.containsKey(key) -> throw SecureStorageSDKException(-4315)
                !primaryMap.containsKey(key) -> throw SecureStorageSDKException(-4311)
                else -> return SecureStorageCrypto.decryptKey(primaryMap[key], dataEncryptionKey).toString(Charsets.UTF_8)
            }
        } catch (e: SecureStorageSDKException) {
            throw e
        } catch (e: Exception) {
            throw SecureStorageSDKException(-4300, e)
        }
    }

    override fun putBytes(key: String, value: ByteArray) {
        try {
            SecureStorageTags.validateKey(key)
            if (value == null) throw SecureStorageSDKException(-4312)
            // Drops any string value under the same key, so getString then reports -4315 for it
            // instead of returning the old text.
            primaryMap.remove(key)
            secondaryMap[key] = SecureStorageCrypto.encryptEntry(value, dataEncryptionKey)
        } catch (e: SecureStorageSDKException) {
            throw e
        } catch (e: Exception) {
            throw SecureStorageSDKException(-4300, e)
        }
    }

    override fun clear() {
        // Empties only the in-memory maps; the file keeps its contents until the next
        // writeKeyFile.
        secondaryMap.clear()
        primaryMap.clear()
    }

    override fun remove(key: String) {
        try {
            SecureStorageTags.validateKey(key)
            // A string entry is removed first, and -4311 is thrown only when neither map has the
            // key.
            when {
                primaryMap.containsKey(key) -> primaryMap.remove(key)
                !secondaryMap.containsKey(key) -> throw SecureStorageSDKException(-4311)
                else -> secondaryMap.remove(key)
            }
        } catch (e: SecureStorageSDKException) {
            throw e
        } catch (e: Exception) {
            throw SecureStorageSDKException(-4300, e)
        }
    }

    val decodedFileName: String
        @Throws(SecureStorageSDKException::class)
        get() {
            // Throws -4300 when initialize has not yet set fileName or hashing returns null; the
            // hashed name is used as the identifier of the bound key in deriveEncryptionKey.
            val name = fileName
            if (name != null) {
                val hashed = SecureStorageCrypto.hashFileName(name)
                if (hashed != null) {
                    return hashed
                }
            }
            throw SecureStorageSDKException(-4300)
        }

    companion object
}
