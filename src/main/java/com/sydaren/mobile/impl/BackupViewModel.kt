package com.sydaren.mobile.impl

import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sydaren.mobile.api.core.AuthenticatedApi
import com.sydaren.mobile.api.core.helper.LTErrorException
import com.sydaren.mobile.api.core.model.LTErrorManuallyThrown
import com.sydaren.mobile.api.generated.models.LTEnumBackupTransactionMode
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.backup.BackupException
import com.sydaren.mobile.shared.backup.Backup
import com.sydaren.mobile.vasco.storage.SecureStorage
import com.sydaren.mobile.vasco.storage.deviceInstanceID
import com.sydaren.mobile.vasco.storage.isUserPinCodeDefined
import com.sydaren.mobile.vasco.storage.userDeviceName
import com.sydaren.mobile.vasco.storage.userPinCode
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@InjectableViewModel
class BackupViewModel(
    private val backupService: BackupService,
    private val ltAuthenticatedAPI: AuthenticatedApi,
    private val transactionHandler: TransactionHandler,
    private val secureStorage: SecureStorage,
    private val eventTracker: EventTracker,
    private val crashlytics: FirebaseCrashlytics,
    sharedPreferences: SharedPreferences
) : BaseViewModel<BackupUiState>(BackupUiState.initial()), StateReducer<BackupUiState>, FragmentTransactionListener {


    /**
     * Pairs the transaction id with the decrypted payload that getBackupPayload needs.
     */
    data class BackupTransactionData(val transactionId: String, val otp: String)

    private companion object {

        /**
         * These strings are the preference keys for the persisted values. Changing one makes the
         * stored value unreachable, and the property reads its default again.
         */
        private const val LUXBACKUP_ENABLED = "73d2a594-783c-11ec-90d6-0242ac120003"
        private const val LUXRESTORE_ENABLED = "977af3f1-5161-4833-rth-1c333dbe6d55"
        private const val LUXBACKUP_CREATED_AT = "232bcf22-1179-4f7a-9fd0-70ebb4d1b90e"
        private const val LUXBACKUP_SYNCED_AT = "c670a82f-a457-4d07-8bff-bd871de57a5e"

        /**
         * One limit serves both the expiry date shown and the validity check, so changing it moves
         * both together.
         */
        private const val LUXBACKUP_EXPIRE_DAYS = 31
    }

    private var pendingTransaction: PendingTransaction? = null

    private var storedBackupEnabled: Boolean by sharedPreferences.booleanPreference(
    LUXBACKUP_ENABLED,
    false
    )
    private var storedRestoreEnabled: Boolean by sharedPreferences.booleanPreference(
    LUXRESTORE_ENABLED,
    false
    )
    private var storedCreatedAt: Date? by sharedPreferences.nullableDatePreference(
    LUXBACKUP_CREATED_AT,
    null
    )
    private var storedSyncedAt: Date? by sharedPreferences.nullableDatePreference(
    LUXBACKUP_SYNCED_AT,
    null
    )

    /**
     * Derives the overdue title and validity from the persisted creation date, so the first state
     * reflects earlier sessions.
     */
    init {
        updateBackupNeeded()
        updateSyncedDate()
    }

    /**
     * Set the value of the restoreEnabled property.
     * @param value true if the restoreEnabled property should be enabled, false otherwise
     */
    fun setRestoreEnabled(value: Boolean) {
        storedRestoreEnabled = value
    }

    /**
     * Set the value of the backupEnabled property.
     * @param value true if backup should be enabled, false otherwise
     */
    fun setBackupEnabled(value: Boolean) {
        storedBackupEnabled = value
    }

    /**
     * Set the pending transaction
     * @param value the pending transaction to set
     */
    fun setPendingTransaction(value: PendingTransaction?) {
        pendingTransaction = value
    }

    /**
     * Set the date the backup was created.
     * @param value the creation date or null to clear it.
     */
    fun setCreatedAt(value: Date?) {
        storedCreatedAt = value
    }

    /**
     * Set the synced date.
     * @param value the synced date or null to clear the synced date.
     */
    fun setSyncedAt(value: Date?) {
        storedSyncedAt = value
    }

    /**
     * Clears the stored backup dates and refreshes the state derived from them.
     */
    fun clearBackupDates() {
        setCreatedAt(null)
        setSyncedAt(null)
        // Both derived values are recomputed after clearing; otherwise the state would still show
        // the old expiry and validity.
        updateBackupNeeded()
        updateSyncedDate()
    }

    /**
     * Resets the backup and restore flags, clears the stored dates and deletes the stored backup.
     */
    fun resetBackup(): Job = viewModelScope.launch {
        // Flags and dates are cleared before deleteBackup suspends, so they stay cleared even if
        // the deletion fails.
        setRestoreEnabled(false)
        setBackupEnabled(false)
        clearBackupDates()
        backupService.deleteBackup()
    }

    /**
     * Update the expiry date shown in the state, counted from the creation date (or today if there is none).
     */
    fun updateSyncedDate() {
        // With no creation date the expiry shown counts from today. For example, a backup created
        // on the 1st of March shows an expiry of the 1st of April, 31 days later.
        val dateToday = getCreatedAt() ?: Date()
        val expireDate = DateUtils.addDaysToDate(dateToday, LUXBACKUP_EXPIRE_DAYS)
        val expireDateString = DateFormatFactory.create(DateFormat::class).format(expireDate)
        state.update {
            it.copy(
                overdue = it.overdue.copy(
                    title = expireDateString
                )
            )
        }
    }

    /**
     * Update the backup needed status.
     */
    fun updateBackupNeeded() {
        // calculate the number of days since the backup was created.
        // if the creation date is null, set the daysBetween to -1.
        val daysBetween = getCreatedAt()?.let { DateUtils.daysBetween(it, Date()) } ?: -1

        // A missing creation date gives -1, which passes the check, so a device that has never
        // backed up counts as valid. The bound is inclusive: 31 days since creation is still
        // valid, 32 is not.
        state.update {
            it.copy(overdue = it.overdue.copy(isValid = daysBetween <= LUXBACKUP_EXPIRE_DAYS))
        }
    }

    /**
     * Requests a backup deletion transaction and keeps it as the pending transaction.
     */
    fun launchRestore(): Job =
        viewModelScope.launch {
            // The pending transaction stores the id so that onTransactionResult can match the
            // later result to this delete request.
            wrapFlow(
                dataFlow { ltAuthenticatedAPI.getBackupTransactions(LTEnumBackupTransactionMode.DELETE) }
                    .onEach { response ->
                        setPendingTransaction(
                            PendingTransaction(LTEnumBackupTransactionMode.DELETE, response.transactionId)
                        )
                        state.update {
                            it.copy(event = BackupEvent.UiStateDeleting(response))
                        }
                    }
            ).collect()
        }

    override fun showError(ltError: LTError) {
        // show the given error in the state
        viewModelScope.launch {
            state.update {
                it.copy(event = BackupEvent.UiStateError(ltError))
            }
        }
    }

    fun onTransactionConfirmed() {
        // The creation date is set only on the first confirmation. Later confirmations move only
        // the synced date, so expiry keeps counting from the first backup.
        if (getCreatedAt() == null) {
            setCreatedAt(Date())
        }
        setSyncedAt(Date())
        viewModelScope.launch {
            state.update {
                it.copy(event = BackupEvent.UiStateSynced())
            }
        }
    }

    override fun onTransactionResult(fragment: Fragment, transactionResult: TransactionResult) {
        // on a successful transaction, continue with its OTP and transaction id
        viewModelScope.launch {
            // Results other than success are ignored and leave the state unchanged.
            if (transactionResult is TransactionResult.TransactionSuccess) {
                onTransactionResult(
                    otp = transactionResult.credential.otp,
                    transactionId = transactionResult.transaction.transactionId
                )
            }
        }
    }

    fun buildBackup(decodedTransaction: DecodedTransaction): Backup {
        val instanceId = this.secureStorage.deviceInstanceID
        val deviceName = this.secureStorage.userDeviceName
        if (instanceId.isBlank() || deviceName.isBlank()) {
            state.update {
                it.copy(event = BackupEvent.UiStateError(LTErrorManuallyThrown.UNKNOWN_ERROR.toLtError()))
            }
            throw LTErrorException(LTErrorManuallyThrown.UNKNOWN_ERROR.toLtError())
        }
        return Backup(
            1,
            decodedTransaction.nonce,
            decodedTransaction.encryptedBlob,
            instanceId,
            Date().time,
            deviceName
        )
    }

    /**
     * Continues the pending transaction matching [transactionId]; deletes the backup for a delete transaction.
     * Shows an error if no pending transaction matches.
     *
     * @param otp The OTP of the transaction
     * @param transactionId The unique id of the transaction.
     */
    private fun onTransactionResult(otp: String, transactionId: String?) {
        // A null id, no pending transaction or a different id all fall through to the error event
        // below.
        if (transactionId != null) {
            if (pendingTransaction != null && pendingTransaction?.transactionId == transactionId) {
                when (pendingTransaction!!.mode) {
                    // A confirmed create transaction needs no further step here and raises no
                    // error.
                    LTEnumBackupTransactionMode.CREATE -> {
                        return
                    }

                    LTEnumBackupTransactionMode.DELETE -> {
                        deleteWithOtp(otp, transactionId)
                        return
                    }
                }
            }
        }
        state.update {
            it.copy(event = BackupEvent.UiStateError(LTErrorManuallyThrown.UNKNOWN_ERROR.toLtError()))
        }
    }

    /**
     * Deletes backup with the given [otp] and [transactionId].
     *
     * @param otp The OTP of the transaction
     * @param transactionId The unique id of the transaction.
     */
    fun deleteWithOtp(otp: String, transactionId: String) {
        viewModelScope.launch {
            wrapFlow(
                dataFlow { ltAuthenticatedAPI.deleteBackup(otp, transactionId) }
                    .onEach {
                        // The local backup is removed only after the server confirms the deletion.
                        // Restore is then enabled so that shouldBackup can report a backup is
                        // needed.
                        backupService.deleteBackup()
                        setRestoreEnabled(true)
                        eventTracker.track(AnalyticsEvents.Backup.deleted())
                        state.update {
                            it.copy(event = BackupEvent.UiStateDone())
                        }
                    }
            ).collect()
        }
    }


    /**
     * Check if restore is enabled.
     * @return true if restore is enabled, false otherwise
     */
    fun isRestoreEnabled(): Boolean {
        return storedRestoreEnabled
    }

    /**
     * Check if backup is enabled.
     * @return true if backup is enabled, false otherwise
     */
    fun isBackupEnabled(): Boolean {
        return storedBackupEnabled
    }

    /**
     * Returns a copy of the given state.
     */
    override fun reduce(state: BackupUiState) = state.copy()

    /**
     * Starts the create backup process in the viewModelScope.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun createBackup() {
        viewModelScope.launch {
            wrapFlow(
                dataFlow { ltAuthenticatedAPI.getBackupTransactions(LTEnumBackupTransactionMode.CREATE) }
                    .flatMapLatest { response ->
                        payloadFlow(response).map { otp ->
                            BackupTransactionData(transactionId = response.transactionId, otp = otp)
                        }
                    }
                    .flatMapLatest { transactionData ->
                        dataFlow {
                            // The otp passed here is the payload decrypted by payloadFlow, not a
                            // code typed by the user.
                            ltAuthenticatedAPI.createBackup(transactionData.otp, transactionData.transactionId)
                        }
                    }
                    .onEach { transactionPayload ->
                        val transaction =
                            transactionHandler.decodeTransaction(transactionPayload.transactionPayload).getOrThrow()
                        val decodedTransaction = DecodedTransaction.from(transaction)
                        val backup = buildBackup(decodedTransaction)
                        // The backup is stored under the key taken from the decoded transaction.
                        backupService.saveBackup(decodedTransaction.key, backup)
                        state.update {
                            it.copy(event = BackupEvent.UiStateNone())
                        }
                    }
                    .onStart { state.update { it.copy(isLoading = true) } }
                    .onCompletion { state.update { it.copy(isLoading = false) } }
                    .catch { exception ->
                        if (exception is BackupException.UnknownError) {
                            clearBackupDates()
                            exception.message?.let(crashlytics::log)
                        }
                        state.update {
                            it.copy(event = BackupEvent.UiStateError(LTErrorManuallyThrown.UNKNOWN_ERROR.toLtError()))
                        }
                    }
            ).collect()
        }

    }

    /**
     * Get the date the backup was created.
     *
     * @return The creation date or null if there is none.
     */
    fun getCreatedAt(): Date? {
        return storedCreatedAt
    }

    /**
     * Asks the backup service whether a backup is present.
     */
    suspend fun fetchBackupStatus(): Boolean {
        return backupService.hasLocalBackups()
    }

    /**
     * Returns false if backup is enabled. Otherwise returns true only if the backup service reports no backup
     * and restore is enabled.
     */
    suspend fun shouldBackup(): Boolean {
        // An enabled backup never asks for another one. Otherwise one is needed only when none
        // exists and restore is enabled.
        if (isBackupEnabled()) {
            return false
        }
        fetchBackupStatus().let { hasBackup ->
            return !hasBackup && isRestoreEnabled()
        }
    }

    /**
     * Decrypts the transaction payload of an [LTTransactionPayloadDataResponse] with the stored key.
     *
     * @param data The [LTTransactionPayloadDataResponse] received from the server.
     * @return A Flow emitting the decrypted payload.
     */
    fun payloadFlow(data: LTTransactionPayloadDataResponse): Flow<String> {
        return flow {
            val key = secureStorage.takeIf { it.isUserPinCodeDefined }?.userPinCode
                ?: throw LTErrorException(LTErrorManuallyThrown.UNKNOWN_ERROR.toLtError())
            val payload = transactionHandler.signTransaction(data.transactionPayload, key, false).getOrThrow()
            emit(payload)
        }
    }

    /**
     * Start the backup process.
     * This method should be called to initiate the backup process.
     */
    fun markBackupStarted() {
        eventTracker.track(
            AnalyticsEvents.Backup.enabled()
        )
        setBackupEnabled(true)
    }

}
