/*
 * Holds the client's authentication state: a persisted LtSession, an in-memory TransientContext,
 * and an SrpHelper that builds password verifiers and SRP clients. A login calls verifyPassword to
 * start an SRP session, then validateAuthentication with the server proof to store the derived
 * key. restoreDevice instead installs a key from hex input. keyBytes and currentKid choose the
 * signing key, preferring the persisted one, and isValidFor checks a token type against that
 * choice. invalidateSession and restoreDevice notify the JwtChangeListener, while resetSession
 * does not; each *IO variant runs its plain counterpart on Dispatchers.IO.
 */
package com.sydaren.mobile.api.core

import android.util.Base64
import com.sydaren.mobile.api.core.helper.ClientSrpHelperImpl
import com.sydaren.mobile.api.core.model.LTErrorManuallyThrown
import com.sydaren.mobile.api.core.model.LocalTimeShiftedStatus
import com.sydaren.mobile.api.generated.models.LTBackupRestorationCodesRequest
import com.sydaren.mobile.api.generated.models.LTEnumAuthType
import com.sydaren.mobile.api.generated.models.LTJWTHeader
import com.sydaren.mobile.api.generated.models.LTValidateSessionKeyRequestGps
import com.sydaren.mobile.impl.DecimalCodec
import com.sydaren.mobile.impl.ErrorReporter
import com.sydaren.mobile.impl.JwtChangeListener
import com.sydaren.mobile.impl.LtSession
import com.sydaren.mobile.impl.PasswordVerifier
import com.sydaren.mobile.impl.SrpClient
import com.sydaren.mobile.impl.SrpHelper
import com.sydaren.mobile.impl.TransientContext

import java.math.BigDecimal
import java.util.Date
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public class NetworkSession(
    private val jwtListener: JwtChangeListener,
    public var sessionContext: LtSession = LtSession(),
    public var srpHelper: SrpHelper = ClientSrpHelperImpl()
) {

    public var timeShiftedStatus: LocalTimeShiftedStatus = LocalTimeShiftedStatus.UNKNOWN
    /**
     * Text form of the companion's UUID, so it is the same for every instance in the process.
     */
    public val sessionIdText: String = instanceId.toString()

    /**
     * Both ids must be non-blank; an empty or whitespace value on either side yields null.
     */
    public fun buildBackupRequest(): LTBackupRestorationCodesRequest? =
        if (sessionContext.backupId().isNullOrBlank() || sessionContext.backupRestoredInstanceId().isNullOrBlank()) null
        else LTBackupRestorationCodesRequest(sessionContext.backupId(), sessionContext.backupRestoredInstanceId())

    /**
     * Replaces the LtSession with a new object instead of clearing it, and does not call the
     * listener.
     */
    public fun resetSession() {
        sessionContext = LtSession()
        transientContext.reset()
        timeShiftedStatus = LocalTimeShiftedStatus.UNKNOWN
    }


    val transientContext by lazy { TransientContext() }

    public fun generatePasswordVerifier(userId: String, password: String): PasswordVerifier? {
        return srpHelper.generatePasswordVerifier(userId, password).also {
            // The replaced ids are emptied even when the helper returns null.
            sessionContext.setReplacedIds(arrayOf())
        }
    }

    public suspend fun generateNewPasswordVerifierIO(
        userId: String,
        password: String
    ): PasswordVerifier? = withContext(Dispatchers.IO) {
        // An unchanged password returns null without touching the helper; if no password is
        // stored, isPasswordChanged is false, so this also returns null.
        if (!isPasswordChanged(password)) null else generatePasswordVerifier(userId, password)
    }

    public val expiryDate: Date? get() = sessionContext.expiryDate()

    /**
     * Uses the persisted key, then the transient key, and finally an empty array if neither
     * exists.
     */
    public val keyBytes: ByteArray
        get() = sessionContext.sessionKey() ?: transientContext.sessionKey() ?: byteArrayOf()

    private val currentKid: LTJWTHeader.Kid?
        get() = when {
            sessionContext.sessionKey() != null -> LTJWTHeader.Kid.SESSION
            // SRP applies only when the key comes from the transient context and an SRP session id
            // exists.
            keyBytes.isNotEmpty() && transientContext.srpSessionId() != null -> LTJWTHeader.Kid.SRP
            else -> null
        }

    public fun storePassword(password: ByteArray) {
        transientContext.setEncodedPassword(Base64.encode(password, Base64.NO_WRAP))
    }

    public fun invalidateSession() {
        sessionContext.clear()
        transientContext.clear()
        jwtListener.onJwtChanged(sessionContext)
    }


    /**
     * A null type accepts any state. SRP matches without an expiry check, while SESSION needs an
     * expiry date in the future; a missing date gives false.
     */
    public fun isValidFor(type: LTJWTHeader.Kid?): Boolean {
        if (type == null) return true
        val kidFromSession = currentKid
        if (kidFromSession != type) return false
        if (kidFromSession == LTJWTHeader.Kid.SRP) return true
        return Date().before(expiryDate ?: return false)
    }

    public fun isPasswordChanged(newPassword: String): Boolean {
        val sessionPassword = transientContext.encodedPassword()
        // Encoded the same way storePassword encodes its bytes, so the two arrays compare byte for
        // byte.
        val tempPassword = Base64.encode(newPassword.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        // A null stored password gives null == false, which is false, so the password counts as
        // unchanged.
        return sessionPassword?.contentEquals(tempPassword) == false
    }

    public fun registerDevice(deviceName: String, replacedIds: Array<String>?) {
        sessionContext.setDeviceName(deviceName)
        sessionContext.setReplacedIds(replacedIds ?: emptyArray())
    }

    public fun restoreDevice(tpkHex: String, tpkId: String, seq: BigDecimal) {
        // Malformed hex input yields an empty key, which is rejected below.
        val key = try {
            // Each pair of hex characters becomes one byte, so "0AFF" gives [10, -1]. An odd
            // length leaves a one-character last chunk, read as a single digit. An empty string
            // gives an empty key.
            tpkHex.chunked(2)
                .map { it.uppercase().toInt(radix = 16).toByte() }
                .toByteArray()
        } catch (e: Exception) {
            byteArrayOf()
        }
        if (key.isEmpty()) ErrorReporter.throwError(LTErrorManuallyThrown.DEVICE_NOT_VALID_ANYMORE)

        sessionContext.setApiJwtKey(key, DecimalCodec.toDate(seq))
        sessionContext.internalUserId = tpkId
        // Transient SRP state is dropped before the listener sees the new key.
        transientContext.clear()
        jwtListener.onJwtChanged(sessionContext)
    }

    public fun applyBackupRestore(type: LTEnumAuthType, request: LTBackupRestorationCodesRequest?) {
        // The auth type is always recorded; backup ids are stored only when both are present,
        // otherwise the earlier values stay.
        transientContext.authType = type
        val backupId = request?.backupId
        val restoredInstanceId = request?.backupRestoredInstanceId
        if (backupId != null && restoredInstanceId != null) sessionContext.setBackupRestoration(backupId, restoredInstanceId)
    }

    public fun validateAuthentication(
        internalUserId: String,
        instanceId: String,
        gpsData: LTValidateSessionKeyRequestGps?,
        srpServerProof: ByteArray
    ): Boolean {
        val srpClient = transientContext.srpClient()
        val key = srpClient?.verifyServerProof(srpServerProof)
        // With no SRP client, or a proof that fails verification, nothing is stored. A returned
        // key is stored with the user ids even when empty, but an empty key still gives false.
        val authenticated = if (key != null) {
            transientContext.setSessionKey(key, gpsData)
            sessionContext.setUserIds(internalUserId, instanceId)
            key.isNotEmpty()
        } else {
            false
        }
        return authenticated
    }

    public suspend fun validateAuthenticationIO(
        internalUserId: String,
        instanceId: String,
        gpsData: LTValidateSessionKeyRequestGps?,
        srpServerProof: ByteArray
    ): Boolean = withContext(Dispatchers.IO) {
        validateAuthentication(internalUserId, instanceId, gpsData, srpServerProof)
    }


    public fun verifyPassword(
        userAlias: String,
        password: String,
        srpSessionId: String,
        publicServerEphemeral: ByteArray,
        salt: ByteArray
    ): SrpClient? {
        // The SRP session starts only when the helper returns a client; null leaves the transient
        // context unchanged.
        return srpHelper.createSrpClient(userAlias, password, salt, publicServerEphemeral)?.also {
            transientContext.startSrpSession(userAlias, srpSessionId, it)
        }
    }

    public suspend fun verifyPasswordIO(
        userAlias: String,
        password: String,
        srpSessionId: String,
        publicServerEphemeral: ByteArray,
        salt: ByteArray
    ): SrpClient? = withContext(Dispatchers.IO) {
        verifyPassword(userAlias, password, srpSessionId, publicServerEphemeral, salt)
    }


    public companion object {
        /**
         * Created once when the class loads.
         */
        private val instanceId = UUID.randomUUID()
    }

}
