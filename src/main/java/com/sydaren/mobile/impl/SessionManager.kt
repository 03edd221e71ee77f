/*
 * Manages a client's authentication state: SRP session setup and server-proof checks, a cached
 * session token, persisted device credentials (JWT key, expiry, backup and device ids) and a
 * lazily built AuthSessionHolder. createSrpSession stores the SRP client in the session store, and
 * validateSessionKey later verifies the server proof against it and stores the resulting key.
 * storeDeviceKey persists a JWT key, which sessionKeyBytes and currentKid then prefer over the SRP
 * key. logout and reset clear these states, and JWT changes are pushed to jwtChangeListener.
 */
package com.sydaren.mobile.impl

import android.util.Base64
import com.sydaren.mobile.api.core.helper.ClientSrpHelperImpl
import com.sydaren.mobile.api.core.model.LocalTimeShiftedStatus
import com.sydaren.mobile.api.generated.models.LTAuthenticationResponse
import com.sydaren.mobile.api.generated.models.LTBackupRestorationCodesRequest
import com.sydaren.mobile.api.generated.models.LTEnumAuthType
import com.sydaren.mobile.api.generated.models.LTJWTHeader
import com.sydaren.mobile.api.generated.models.LTValidateSessionKeyRequestGps
import java.math.BigDecimal
import java.nio.charset.StandardCharsets
import java.util.Arrays
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

internal class SessionManager(
    private val jwtChangeListener: JwtChangeListener,
    private val identityCryptoKeyListener: SuspendableTask,
    contextPersisted: DeviceCredentials = DeviceCredentials(),
    private var srpHelper: SrpHelper = ClientSrpHelperImpl(),
    private var ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * reset replaces this object with a fresh DeviceCredentials; the other methods change it in
     * place through its with* and clear calls.
     */
    var persistedContext: DeviceCredentials = contextPersisted
        private set

    private var token: SessionToken? = null
    var sessionKeyId: String? = null

    /**
     * The holder is built on the first read of sessionStore, not when the manager is constructed.
     */
    private val sessionStoreLazy: Lazy<AuthSessionHolder> =
        LazyFactory.create { createSessionStore() }

    val sessionStore: AuthSessionHolder
        get() = sessionStoreLazy.value

    val expirationDate: Date?
        get() = persistedContext.jwtExpirationDate

    var state: LocalTimeShiftedStatus = LocalTimeShiftedStatus.UNKNOWN

    val passwordPattern: String
        get() {
            // Accepts 6 to 10 characters, each from the bracketed set of digits, ASCII letters and
            // listed punctuation; the anchors require the whole string to match.
            return "^[0-9a-zA-Z\\[\\]!\"#$%&'()*+-.\\/:;<=>?@^_`{|~},\\\\]{6,10}$"
        }

    /**
     * randomId lives in the companion and is computed once, so every SessionManager in the process
     * gets the same instanceId.
     */
    val instanceId: String = randomId.toString()
    /**
     * Guards fetchSessionToken so that concurrent callers run identityCryptoKeyListener only once
     * while the token is unset.
     */
    private val mutex: Mutex = Mutex()

    /**
     * The instanceId parameter shadows the property of the same name; the argument is what gets
     * stored.
     */
    suspend fun validateSessionKey(userAlias: String, instanceId: String, encryptedSessionKey: LTValidateSessionKeyRequestGps?, sessionId: ByteArray): Boolean {
        return withContext(ioDispatcher) {
            val session = sessionStore.data
            if (session != null) {
                val decryptedKey = session.verifyServerProof(sessionId)
                if (decryptedKey != null) {
                    // The key and GPS payload are stored before the size check, so an empty key is
                    // stored but the method still returns false.
                    sessionStore.setSessionKeyWithGps(decryptedKey, encryptedSessionKey)
                    persistedContext.withUserAndInstance(userAlias, instanceId)
                    return@withContext decryptedKey.size != 0
                }
            }
            return@withContext false
        }
    }

    suspend fun createSrpSession(srpAlias: String, password: String, userAlias: String, serverEphemeral: ByteArray, salt: ByteArray): SrpClient? {
        return withContext(ioDispatcher) {
            val config = SrpHelper.defaultConfiguration
            val ephemeral = srpHelper.createSession(srpAlias, password, salt, serverEphemeral)
            if (ephemeral != null) {
                sessionStore.setSession(srpAlias, userAlias, ephemeral)
                return@withContext ephemeral
            }
            return@withContext null
        }
    }

    /**
     * Caches the first non-null token; a null result leaves the token unset, so the next call asks
     * the listener again.
     */
    suspend fun fetchSessionToken(): SessionToken? {
        mutex.lock(null)
        try {
            if (token == null) {
                val token = identityCryptoKeyListener.run() as String?
                if (token != null) {
                    this@SessionManager.token = SessionToken(token)
                } else {
                    return null
                }
            }
            return token
        } finally {
            // Runs on the early null return and when run throws, so the mutex is always released.
            mutex.unlock(null)
        }
    }

    fun reset() {
        persistedContext = DeviceCredentials()
        sessionStore.clearAll()
        state = LocalTimeShiftedStatus.UNKNOWN
        token = null
        sessionKeyId = null
    }

    val sessionKeyBytes: ByteArray
        get() {
            // A persisted JWT key wins over the SRP session key; if neither exists the result is
            // an empty array.
            return (if (persistedContext.jwtKey != null) persistedContext.jwtKey else sessionStore.sessionKey) ?: byteArrayOf()
        }

    val currentKid: LTJWTHeader.Kid?
        get() {
            // SESSION whenever a JWT key is persisted; SRP only when the SRP key is non-empty and
            // a session id is set; otherwise null.
            if (persistedContext.jwtKey != null) {
                return LTJWTHeader.Kid.SESSION
            }

            if (sessionKeyBytes.size == 0 || sessionStore.sessionId == null) {
                return null
            }
            return LTJWTHeader.Kid.SRP
        }

    val backupRequest: LTBackupRestorationCodesRequest?
        get() {
            // Blank values count as missing, so a backupId of "  " also yields null.
            return if (persistedContext.backupId == null ||
                persistedContext.backupId!!.isBlank() ||
                persistedContext.restoreInstanceId == null ||
                persistedContext.restoreInstanceId!!.isBlank()
            ) {
                null
            } else {
                LTBackupRestorationCodesRequest(
                    persistedContext.backupId,
                    persistedContext.restoreInstanceId
                )
            }
        }

    /**
     * The auth type is updated even when backupData is null; the ids are stored only when both are
     * present.
     */
    fun applyBackupRestore(method: LTEnumAuthType, backupData: LTBackupRestorationCodesRequest?) {
        sessionStore.updateAuthType(method)

        val backup = backupData?.backupId
        val restore = backupData?.backupRestoredInstanceId
        if (backup != null && restore != null) {
            persistedContext.withBackupIds(backup, restore)
        }
    }

    fun storePassword(passwordBytes: ByteArray) {
        sessionStore.updateMobileFirstPasswordHash(HashUtils.hash(passwordBytes))
    }

    /**
     * Unlike createSrpSession, this runs on the caller's thread and does not store the session;
     * both values are decoded as unpadded Base64 without line wraps.
     */
    fun deriveSrpSession(password: String, saltValues: LTAuthenticationResponse): SrpClient? {
        val config = SrpHelper.defaultConfiguration
        val alias = saltValues.srpAlias
        val salt = Base64.decode(saltValues.salt.toByteArray(StandardCharsets.UTF_8), Base64.NO_PADDING or Base64.NO_WRAP) ?: byteArrayOf()
        val ephemeral = Base64.decode(saltValues.publicServerEphemeral.toByteArray(StandardCharsets.UTF_8), Base64.NO_PADDING or Base64.NO_WRAP) ?: byteArrayOf()
        return srpHelper.createSession(alias, password, salt, ephemeral)
    }

    /**
     * Returns a verifier only when a stored password hash exists and differs from the new one; the
     * replacement device ids are then cleared.
     */
    suspend fun computeSrpChallenge(srpAlias: String, newPassword: String): PasswordVerifier? {
        return withContext(ioDispatcher) {
            if (isPasswordChanged(newPassword)) {
                val config = SrpHelper.defaultConfiguration
                val ephemeral = srpHelper.createClient(srpAlias, newPassword)
                persistedContext.withReplacementDeviceIds(arrayOf())
                return@withContext ephemeral
            }
            return@withContext null
        }
    }

    fun logout() {
        persistedContext.clearJwt()
        sessionStore.clearSessionKey()
        jwtChangeListener.onJwtChanged(persistedContext)
    }

    /**
     * A null kind or SRP always passes; any other kind must equal currentKid and the current time
     * must be before the expiry, and a missing expiry fails.
     */
    fun isSessionValid(type: LTJWTHeader.Kid?): Boolean {
        if (type == null) {
            return true
        }

        if (type == LTJWTHeader.Kid.SRP) {
            return true
        }

        if (currentKid != type) {
            return false
        }

        val now = Date()
        val expirationDate = expirationDate ?: return false
        return now.before(expirationDate)
    }

    /**
     * Returns false when no hash is stored, so a first password counts as unchanged.
     */
    fun isPasswordChanged(newPassword: String): Boolean {
        val passwordHash = sessionStore.mobileFirstPasswordHash
        val newHash = HashUtils.hash(newPassword.toByteArray())
        return passwordHash != null && !Arrays.equals(passwordHash, newHash)
    }

    fun updateDevice(deviceName: String, replacedIds: Array<String>?) {
        persistedContext.withDeviceName(deviceName)
        // A null list stores an empty array, which clears any previous ids.
        persistedContext.withReplacementDeviceIds(replacedIds ?: arrayOf())
    }

    fun storeDeviceKey(keyString: String, userId: String, expirationTimeStamp: BigDecimal) {
        // Decodes the hex key string; a malformed key yields an empty array
        val key = try {
            // For example, "0aFF" splits into "0A" and "FF", giving bytes 10 and -1; an odd length
            // leaves a one-digit last chunk, so "abc" gives 0xAB and 0x0C.
            keyString
                .chunked(2)
                .map { it.uppercase(Locale.ROOT).toInt(16).toByte() }
                .toByteArray()
        } catch (e: Exception) {
            byteArrayOf()
        }

        if (key.size == 0) {
            ErrorReporter.report(ErrorCode.DEVICE_NOT_VALID_ANYMORE)
        }

        // The SRP key is cleared after the JWT is stored, so sessionKeyBytes and currentKid switch
        // to the JWT key; the listener is notified last, with the updated credentials.
        persistedContext.withJwt(key, BigDecimalDates.toDate(expirationTimeStamp))
        persistedContext.withInternalUserId(userId)
        sessionStore.clearSessionKey()
        jwtChangeListener.onJwtChanged(persistedContext)
    }

    companion object {
        private val randomId = dch.aa.b(7602) + UUID.randomUUID()

        private fun createSessionStore(): AuthSessionHolder {
            return AuthSessionHolder()
        }
    }
}
