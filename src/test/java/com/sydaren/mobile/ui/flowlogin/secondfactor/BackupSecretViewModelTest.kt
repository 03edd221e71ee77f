package com.sydaren.mobile.ui.flowlogin.secondfactor

import android.content.ContextWrapper
import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.api.core.model.TransactionAssociation
import com.sydaren.mobile.api.generated.models.LTEnumAuthType
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.impl.AuthMethodMapper
import com.sydaren.mobile.impl.BackupSecretViewModel
import com.sydaren.mobile.impl.BackupService
import com.sydaren.mobile.impl.BiometricHandlerImpl
import com.sydaren.mobile.impl.CountDownModel
import com.sydaren.mobile.impl.ErrorCode
import com.sydaren.mobile.impl.LoginAuthFlowImpl
import com.sydaren.mobile.impl.LoginFlowState
import com.sydaren.mobile.impl.SecondFactorFragmentArgs
import com.sydaren.mobile.shared.backup.Backup
import com.sydaren.mobile.ui.flowlogin.LoginServer
import java.math.BigDecimal
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * New device from a backup: the backup kept on this device answers the BACKUP_SECRET second
 * factor (its secret and restore ids go to the server) and the flow goes on to the biometrics step; with no
 * backup the screen shows the credentials error and sends nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BackupSecretViewModelTest {
    private val server = LoginServer()
    private val context = ContextWrapper(RuntimeEnvironment.getApplication())

    @After
    fun stop() = server.close()

    /** The device's backups, as the backup file would give them. */
    private class StoredBackups(private val backup: Backup?) : BackupService {
        override suspend fun canRestore(userId: String) = backup != null
        override suspend fun isReminderDue() = false
        override suspend fun hasLocalBackups() = backup != null
        override suspend fun loadBackup(userId: String) = backup
        override suspend fun saveBackup(userId: String, backupData: Backup) = Unit
        override suspend fun deleteBackup() = Unit
    }

    private fun secondFactor(backup: Backup?): Pair<BackupSecretViewModel, MutableList<SecondFactorResult>> {
        val router = LoginAuthFlowImpl(server.client, BiometricHandlerImpl(context, context.getSharedPreferences("test", 0)))
        val vm = BackupSecretViewModel(context, CountDownModel(), server.client, router, StoredBackups(backup))
        vm.authParams = SecondFactorFragmentArgs(AuthMethodMapper.map(LTEnumAuthType.BACKUP_SECRET), "ALICE", null, null)
        val results = CopyOnWriteArrayList<SecondFactorResult>()
        vm.viewModelScope.launch { vm.eventStateFlow.collect { results.add(it) } }
        server.awaitIdle { false }
        vm.transactionAssociation = TransactionAssociation("ALICE", LTTransactionPayloadDataResponse("tx-1", BigDecimal.ONE, "BACKUP", "payload", BigDecimal.TEN))
        return vm to results
    }

    @Test
    fun storedBackupAnswersTheSecondFactor() {
        val (vm, results) = secondFactor(Backup(1, "restore-7", "s3cret", "instance-3", 0L, "old phone"))
        server.answers.add(LoginServer.Answer(200, """{"activationPayload1":"payload-2"}"""))
        vm.startPostAuthFlow()
        server.awaitIdle { results.isEmpty() }

        val request = server.requests.single()
        assertTrue(request, request.contains("\"BACKUP_SECRET\"") && request.contains("\"otp\":\"s3cret\"") &&
            request.contains("restore-7") && request.contains("instance-3"))
        val next = (results.single() as SecondFactorResult.NavigateState).direction as LoginFlowState.BiometryState
        assertEquals("payload-2", next.loginData.getDorsadexPayload())
    }

    @Test
    fun noBackupShowsTheCredentialsErrorAndSendsNothing() {
        val (vm, results) = secondFactor(null)
        server.awaitIdle { results.isEmpty() }
        vm.startPostAuthFlow()
        server.awaitIdle { false }

        assertEquals(ErrorCode.CREDENTIALS_ISSUE.code, (results.single() as SecondFactorResult.ErrorState).error.code)
        assertTrue(server.requests.isEmpty())
    }
}
