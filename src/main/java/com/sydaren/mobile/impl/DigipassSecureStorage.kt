/*
 * Stores byte values by string key in a secure storage handle bound to a device fingerprint and
 * opened once, when the object is built. Construction waits for the asynchronous open to call
 * back. For three error codes the store is deleted and opened again; other errors propagate. Each
 * read and write goes through the nullable handle and turns SDK exceptions into log entries, empty
 * results or a Failure outcome instead of throwing.
 */
package com.sydaren.mobile.impl

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sydaren.mobile.error.exceptions.SecureStorageException
import com.cyvevex.digipass.sdk.utils.securestorage.SecureStorageSDKException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

@Keep
internal class DigipassSecureStorage(
    private val context: Context,
    private val storageName: String,
    private val deviceBinding: DeviceBinding,
    private val secureStorageWrapper: SecureStorageWrapper,
    crashlytics: FirebaseCrashlytics
) : KeyValueStore {
    /**
     * Assigned only in init; once construction finishes it holds an open handle, and the null
     * checks below give empty results or Success.
     */
    private var secureStorage: SecureStorageHandle? = null

    init {
        // runBlocking holds the constructing thread until the suspended open resumes, so the
        // object never exists half-opened.
        runBlocking {
            val fingerprint = deviceBinding.fingerprint

            // Only the text "***" is passed, so the fingerprint value itself never reaches the
            // log.
            Logger.log(dch.aa.b(39833), "***")

            try {
                secureStorage = openSecureStorage(fingerprint)
            } catch (e: SecureStorageException) {
                // Codes for which the stored data is treated as broken and deleted
                if (e.code == -4305
                    || e.code == -4325
                    || e.code == -4316
                ) {
                    Logger.logError(e, dch.aa.b(39834))
                    crashlytics.recordException(e)
                    // After deletion secureStorage is still null, which sends control to the
                    // second open below.
                    secureStorageWrapper.deleteStorage(storageName, context)
                } else {
                    throw e
                }
            }

            // Open again after the broken store was deleted; this can still throw.
            if (secureStorage == null) {
                secureStorage = openSecureStorage(fingerprint)
            }
        }
    }

    /**
     * Writes the key file with the current fingerprint. Only SDK exceptions become Failure, and a
     * missing handle still gives Success.
     */
    override fun flush() = try {
        val fingerprint = deviceBinding.fingerprint

        Logger.log("fingerprint [W] = %s", "***")

        secureStorage?.writeKeyFile(fingerprint, 3000, context)

        KeyValueStore.Outcome.Success
    } catch (e: SecureStorageSDKException) {
        Logger.logError(e, "clear: ")
        KeyValueStore.Outcome.Failure(e)
    }

    /**
     * Errors are only logged, so the caller gets no sign that the write failed.
     */
    override fun put(value: ByteArray, key: String) {
        try {
            secureStorage?.putBytes(key, value)
        } catch (e: SecureStorageSDKException) {
            Logger.logError(e, "putBytes: ")
        }
    }

    override fun clear(): KeyValueStore.Outcome = try {
        secureStorage?.clear()
        KeyValueStore.Outcome.Success
    } catch (e: SecureStorageSDKException) {
        KeyValueStore.Outcome.Failure(e)
    }

    override fun remove(key: String) {
        try {
            // Removal is tried only for a key that is present, so a missing key is a silent no-op.
            if (secureStorage?.contains(key) == true) {
                secureStorage?.remove(key)
            }
        } catch (e: SecureStorageSDKException) {
            Logger.logError(e, "delete")
        }
    }

    override fun contains(key: String): Boolean {
        var contains = false

        secureStorage?.let { secureStorage ->
            try {
                contains = secureStorage.contains(key)
            } catch (e: SecureStorageSDKException) {
                Logger.logError(e, "failed to get bytes for key '%s'", key)
            }
        }

        return contains
    }

    /**
     * The return in the catch leaves get at once with the string's bytes. If the string read fails
     * as well, both errors are logged and null comes back.
     */
    override fun get(key: String): ByteArray? {
        var result: ByteArray? = null

        secureStorage?.let { secureStorage ->
            result = try {
                secureStorage.getBytes2(key)
            } catch (e: SecureStorageSDKException) {
                // Fall back to reading the value as a string
                if (e.errorCode == -4315) {
                    try {
                        return secureStorage.getString(key).toByteArray()
                    } catch (e: SecureStorageSDKException) {
                        Logger.logError(e, "failed to get string for key '%s'", key)
                    }
                }
                Logger.logError(e, "failed to get bytes for key '%s'", key)
                null
            }
        }

        return result
    }

    /**
     * A failed read, a null result and a missing handle all give an empty map rather than null.
     */
    override fun getAll(): Map<String, *> {
        secureStorage?.let { secureStorage ->
            try {
                secureStorage.getAll()
            } catch (e: SecureStorageSDKException) {
                Logger.logError(e, "failed to get all data")
                null
            }?.let {
                return it
            }
        }

        return emptyMap<String, Any>()
    }

    /**
     * Suspends until OpenCallback resumes with a handle, or with a SecureStorageException that
     * carries the SDK error code init checks.
     */
    private suspend fun openSecureStorage(fingerprint: String) = suspendCancellableCoroutine<SecureStorageHandle> { cont ->
        secureStorageWrapper.openStorage(
            storageName,
            fingerprint,
            3000,
            context,
            OpenCallback(cont)
        )
        // The cancellation handler does nothing, so cancelling leaves the pending open call
        // running.
        cont.invokeOnCancellation(NoOpErrorHandler)
    }

    private class OpenCallback(
        private val continuation: CancellableContinuation<SecureStorageHandle>
    ) : InitCallback {
        override val activity: FragmentActivity? = null

        override fun onStorageReady(secureStorage: SecureStorageHandle) {
            continuation.resume(secureStorage)
        }

        override fun onStorageError(secureStorageException: SecureStorageSDKException) {
            continuation.resumeWithException(SecureStorageException(secureStorageException.errorCode))
        }
    }

    private object NoOpErrorHandler : (Throwable?) -> Unit {
        override fun invoke(throwable: Throwable?) {}
    }
}
