/*
 * Runs the create and delete flows for a backup, each of which the server must approve through a
 * signed transaction. A request asks the API for a backup transaction, stores its id and mode as
 * the pending transaction, and posts ShowTransaction. A signed result then comes back through
 * onTransactionResult, and createBackup or deleteBackup runs with its OTP only if its id matches
 * the pending one. Creating decodes the returned payload, builds a Backup from secure-storage
 * values and saves it through BackupService. Deleting removes the local backup. Every outcome
 * reaches the UI as a posted event.
 */
package com.sydaren.mobile.backup

import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.api.core.AuthenticatedApi
import com.sydaren.mobile.api.core.model.LTErrorManuallyThrown
import com.sydaren.mobile.api.generated.models.LTEnumBackupTransactionMode
import com.sydaren.mobile.api.generated.models.LTError
import android.content.ContextWrapper
import com.sydaren.mobile.impl.ApiResult
import com.sydaren.mobile.impl.BackupEvent
import com.sydaren.mobile.impl.BackupService
import com.sydaren.mobile.impl.DecodedTransaction
import com.sydaren.mobile.impl.Event
import com.sydaren.mobile.impl.FragmentTransactionListener
import javax.inject.Inject
import com.sydaren.mobile.impl.Logger
import com.sydaren.mobile.impl.PendingTransaction
import com.sydaren.mobile.impl.Resource
import com.sydaren.mobile.impl.TransactionHandler
import com.sydaren.mobile.impl.TransactionResult
import com.sydaren.mobile.impl.booleanPreference
import com.sydaren.mobile.shared.backup.Backup
import com.sydaren.mobile.mvvm.LoadingAPIViewModel
import com.sydaren.mobile.vasco.storage.SecureStorage
import com.sydaren.mobile.vasco.storage.deviceInstanceID
import com.sydaren.mobile.vasco.storage.userDeviceName
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.util.Date
import l.B

class BackupViewModel @Inject constructor(
    private val backupService: BackupService,
    private val ltAuthenticatedAPI: AuthenticatedApi,
    private val transactionHandler: TransactionHandler,
    private val secureStorage: SecureStorage,
    context: ContextWrapper,
    sharedPreferences: SharedPreferences
) : LoadingAPIViewModel<Resource<BackupEvent>>(context), FragmentTransactionListener {

    /**
     * Set by startBackupHandling and checked in handleTransactionApproval, so only the transaction
     * this model requested is acted on; it lives only in memory, unlike inProgress.
     */
    private var _pendingTransaction: PendingTransaction? = null

    /**
     * Backed by shared preferences under the key from B.a with default false, so it persists
     * across restarts; the JVM rename keeps the generated setter from clashing with the public
     * setInProgress(Boolean).
     */
    @set:JvmName("assignInProgress")
    private var inProgress: Boolean by sharedPreferences.booleanPreference(
        B.a(5784),
        false
    )

    /**
     * Only a signed transaction triggers work. All other results are ignored.
     */
    override fun onTransactionResult(fragment: Fragment, state: TransactionResult) {
        when (state) {
            is TransactionResult.TransactionSuccess -> handleTransactionApproval(state.credential.otp, state.transaction.transactionId)
            else -> {
                // Do nothing
            }
        }
    }

    override fun showError(error: LTError) {
        events.postValue(Event(BackupEvent.Error(error)))
    }

    fun createBackup(otp: String, transactionId: String) {
        launchLoading(ltAuthenticatedAPI) {
            val res = ltAuthenticatedAPI.createBackup(otp, transactionId)
            if (res is ApiResult.Success) {
                // decodeTransaction yields a Result; on failure it logs and posts UNKNOWN_ERROR,
                // then getOrNull gives null and the block returns before anything is saved.
                val data = transactionHandler.decodeTransaction(res.value.transactionPayload)
                    .onFailure {
                        Logger.e(it, B.a(4432))
                        events.postValue(
                            Event(BackupEvent.Error(LTErrorManuallyThrown.UNKNOWN_ERROR.toLtError()))
                        )
                    }.getOrNull() ?: return@launchLoading

                val decodeTransaction = DecodedTransaction.asDecoded(data)
                // A null here means buildBackup has already posted its own error, so nothing more
                // is posted.
                val backup: Backup = buildBackup(decodeTransaction) ?: return@launchLoading

                // The save runs in its own viewModelScope coroutine, so the launchLoading block
                // can finish before the save does.
                viewModelScope.launch {
                    try {
                        backupService.saveBackup(
                            decodeTransaction.transactionId,
                            backup
                        )
                    } catch (e: Exception) {
                        // Rethrowing cancellation lets the coroutine stop normally instead of
                        // being reported as a save error.
                        if (e is CancellationException) throw e
                        events.postValue(
                            Event(BackupEvent.Error(LTErrorManuallyThrown.UNKNOWN_ERROR.toLtError()))
                        )
                        return@launch
                    }
                    // Reached only when saveBackup returned without throwing.
                    events.postValue(Event(BackupEvent.Created))
                }
            } else {
                handleApiResult(res)
            }
        }
    }

    fun buildBackup(decodedTransaction: DecodedTransaction): Backup? {
        val deviceInstanceId = secureStorage.deviceInstanceID
        val userDeviceName = secureStorage.userDeviceName

        // A blank device instance id or user device name posts UNKNOWN_ERROR, and no backup is
        // built.
        if (deviceInstanceId.isBlank() || userDeviceName.isBlank()) {
            events.postValue(Event(BackupEvent.Error(LTErrorManuallyThrown.UNKNOWN_ERROR.toLtError())))
            return null
        }

        // Besides the literal 1, the backup carries the restore id and secret from the decoded
        // transaction and the current time in epoch milliseconds.
        return Backup(
            1,
            decodedTransaction.restoreId(),
            decodedTransaction.restoreSecret(),
            deviceInstanceId,
            Date().time,
            userDeviceName
        )
    }

    fun deleteBackup(otp: String, transactionId: String) {
        launchLoading(ltAuthenticatedAPI) {
            val res = ltAuthenticatedAPI.deleteBackup(otp, transactionId)
            if (res is ApiResult.Success) {
                // Deleted is posted only after the local backup file is gone.
                backupService.deleteBackup()
                events.postValue(Event(BackupEvent.Deleted))
            } else {
                handleApiResult(res)
            }
        }
    }

    /**
     * runBlocking holds the calling thread until the service answers, so a slow storage check
     * stalls that thread.
     */
    fun hasBackup(): Boolean = runBlocking { backupService.hasLocalBackups() }

    fun canCreateBackup(): Boolean {
        // For example, inProgress false with no local backup gives true; either one being true
        // gives false.
        return !isInProgress() && !hasBackup()
    }

    fun isInProgress(): Boolean {
        return inProgress
    }

    fun startProgress() {
        setInProgress(true)
    }

    /**
     * A null id posts UNKNOWN_ERROR. A non-null id that differs from the pending one, or arrives
     * with nothing pending, also ends in the error branch, because the false arm yields null. On a
     * match the block yields true, so no error is posted, even for a mode other than CREATE or
     * DELETE.
     */
    fun handleTransactionApproval(otp: String, transactionId: String?) {
        transactionId?.run {
            when (_pendingTransaction?.transactionId == transactionId) {
                false -> null
                true -> {
                    // The non-null assertion holds because the match above compared a non-null id
                    // with the pending transaction's id.
                    when (_pendingTransaction!!.mode) {
                        LTEnumBackupTransactionMode.CREATE -> createBackup(otp, transactionId)
                        LTEnumBackupTransactionMode.DELETE -> deleteBackup(otp, transactionId)
                        else -> {}
                    }
                    true
                }
            }
        } ?: run {
            events.postValue(
                Event(BackupEvent.Error(LTErrorManuallyThrown.UNKNOWN_ERROR.toLtError()))
            )
        }
    }

    /**
     * Clears the persisted flag, then queries for local backups; the query's result is discarded.
     */
    suspend fun refreshBackup() {
        setInProgress(false)
        backupService.hasLocalBackups()
    }

    fun setInProgress(inProgress: Boolean) {
        this.inProgress = inProgress
    }

    fun setPendingTransaction(pendingTransaction: PendingTransaction?) {
        _pendingTransaction = pendingTransaction
    }

    fun startBackupHandling(mode: LTEnumBackupTransactionMode) {
        launchLoading(ltAuthenticatedAPI) {
            when (val res = ltAuthenticatedAPI.getBackupTransactions(mode)) {
                is ApiResult.Success -> {
                    // The pending transaction is stored before ShowTransaction is posted, so an
                    // approval that arrives after the UI reacts can be matched.
                    setPendingTransaction(
                        PendingTransaction(mode, res.value.transactionId)
                    )

                    events.postValue(
                        Event(BackupEvent.ShowTransaction(res.value))
                    )
                }

                else -> handleApiResult(res)
            }
        }
    }

    fun requestCreateBackup() {
        startBackupHandling(LTEnumBackupTransactionMode.CREATE)
    }

    fun requestDeleteBackup() {
        startBackupHandling(LTEnumBackupTransactionMode.DELETE)
    }
}
