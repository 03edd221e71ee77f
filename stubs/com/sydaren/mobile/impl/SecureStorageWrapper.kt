// Stand-in for the Digipass Secure Storage SDK entry point (vendor code, not served). A storage is one file
// in the app's no-backup folder: its values, encrypted with AES-GCM under a key derived by PBKDF2 from the
// device fingerprint, salted with the storage and package names. A file that does not open with the
// fingerprint reports -4316, a damaged one -4305.
package com.sydaren.mobile.impl

import android.content.Context
import com.cyvevex.digipass.sdk.utils.securestorage.SecureStorageSDKException
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.AEADBadTagException
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.bouncycastle.crypto.digests.SHA256Digest
import org.bouncycastle.crypto.generators.PKCS5S2ParametersGenerator
import org.bouncycastle.crypto.params.KeyParameter

class SecureStorageWrapper {

    /** Opens, or creates, the storage [name] and reports it to [callback]. */
    fun openStorage(name: String, fingerprint: String, iterations: Int, context: Context, callback: InitCallback) {
        try {
            callback.onStorageReady(FileStorage.open(name, fingerprint, iterations, context))
        } catch (e: SecureStorageSDKException) {
            callback.onStorageError(e)
        }
    }

    fun deleteStorage(name: String, context: Context) {
        FileStorage.file(name, context).delete()
    }

    private class FileStorage(private val name: String) : SecureStorageHandle {
        private val strings = ConcurrentHashMap<String, String>()
        private val bytes = ConcurrentHashMap<String, ByteArray>()

        override fun writeKeyFile(password: String?, memory: Int, context: Context) {
            if (memory <= 0) throw SecureStorageSDKException(-4307)
            val plain = ByteArrayOutputStream().also { out ->
                DataOutputStream(out).run {
                    writeInt(strings.size + bytes.size)
                    strings.forEach { (key, value) -> writeBoolean(false); writeUTF(key); writeBytes(value.toByteArray()) }
                    bytes.forEach { (key, value) -> writeBoolean(true); writeUTF(key); writeBytes(value) }
                }
            }.toByteArray()
            val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
            val cipher = cipher(Cipher.ENCRYPT_MODE, key(name, password, memory, context), iv)
            file(name, context).writeBytes(iv + cipher.doFinal(plain))
            plain.fill(0)
        }

        override fun contains(key: String) = strings.containsKey(key) || bytes.containsKey(key)

        override fun getAll(): Map<String, Any> = LinkedHashMap<String, Any>(strings).apply { putAll(bytes) }

        override fun getBytes2(key: String): ByteArray = bytes[key]?.clone() ?: missing(key)

        override fun getString(key: String): String = strings[key] ?: missing(key)

        override fun putBytes(key: String, value: ByteArray) {
            strings.remove(key)
            bytes[key] = value.clone()
        }

        override fun clear() {
            strings.clear()
            bytes.clear()
        }

        override fun remove(key: String) {
            if (strings.remove(key) == null && bytes.remove(key) == null) throw SecureStorageSDKException(-4311)
        }

        private fun missing(key: String): Nothing =
            throw SecureStorageSDKException(if (contains(key)) -4315 else -4311)

        private fun DataOutputStream.writeBytes(value: ByteArray) {
            writeInt(value.size)
            write(value)
        }

        companion object {
            fun file(name: String, context: Context) = File(context.noBackupFilesDir, "$name.sst")

            fun open(name: String, fingerprint: String, iterations: Int, context: Context): FileStorage {
                val storage = FileStorage(name)
                val file = file(name, context)
                if (!file.exists()) return storage
                val content = file.readBytes()
                val plain = try {
                    cipher(Cipher.DECRYPT_MODE, key(name, fingerprint, iterations, context), content.copyOf(12))
                        .doFinal(content, 12, content.size - 12)
                } catch (e: AEADBadTagException) {
                    throw SecureStorageSDKException(-4316, e)
                } catch (e: Exception) {
                    throw SecureStorageSDKException(-4305, e)
                }
                try {
                    DataInputStream(ByteArrayInputStream(plain)).run {
                        repeat(readInt()) {
                            val isBytes = readBoolean()
                            val key = readUTF()
                            val value = ByteArray(readInt()).also { readFully(it) }
                            if (isBytes) storage.bytes[key] = value else storage.strings[key] = String(value)
                        }
                    }
                } catch (e: java.io.IOException) {
                    throw SecureStorageSDKException(-4305, e)
                }
                return storage
            }

            private fun key(name: String, password: String?, iterations: Int, context: Context): ByteArray {
                val salt = MessageDigest.getInstance("SHA-256").digest("$name:${context.packageName}".toByteArray())
                val generator = PKCS5S2ParametersGenerator(SHA256Digest())
                generator.init((password ?: "").toByteArray(), salt, iterations)
                return (generator.generateDerivedParameters(256) as KeyParameter).key
            }

            private fun cipher(mode: Int, key: ByteArray, iv: ByteArray) = Cipher.getInstance("AES/GCM/NoPadding").apply {
                init(mode, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv))
            }
        }
    }
}
