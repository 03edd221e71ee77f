/*
 * Drives the backup-secret second-factor step by supplying the texts, drawable and countdown state
 * that the SecondFactorViewModel base exposes. Setting a transaction association resets the pin
 * state flow and disables input. It then launches a coroutine that asks BackupService for the
 * user's backup and whether it may be restored. On success the backup is stored and the countdown
 * is marked valid; any other result reports a credentials issue and marks it invalid.
 */
package com.sydaren.mobile.impl

import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.Resources2
import com.sydaren.mobile.api.core.model.TransactionAssociation
import com.sydaren.mobile.api.generated.models.LTEnumAuthType
import com.sydaren.mobile.ui.flowlogin.secondfactor.SecondFactorViewModel
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import androidx.annotation.Keep as ViewModelMarker

@ViewModelMarker
class BackupSecretViewModel(
    contextWrapper: ContextWrapper,
    secondaryCountDownModel: CountDownModel,
    ltUnauthenticatedAPI: UnauthenticatedApi,
    secondFactorRouterService: LoginAuthFlow,
    private val backupService: BackupService
) : SecondFactorViewModel(contextWrapper, secondaryCountDownModel, ltUnauthenticatedAPI, secondFactorRouterService) {

    private var iconDrawable: Drawable? = null

    override val authType get() = LTEnumAuthType.BACKUP_SECRET

    private val countDown: CountDownState = CountDownState(contextWrapper, emptyList())
    /**
     * Backs primaryLabel, while buttonText backs headerText and codeInput backs secondaryLabel,
     * whatever their names suggest.
     */
    private val titleText = createStringLiveData(Resources2.ErrorMessages.backupSecretPrimary)
    private val buttonText = createStringLiveData(Resources2.ErrorMessages.backupSecretHeader)
    private val codeInput: MutableLiveState<String> = MutableLiveState(dch.aa.b(27320))
    private val resendLabel: MutableLiveState<Drawable> =
        MutableLiveState(ContextCompat.getDrawable(contextWrapper, Resources2.Drawables.backupSecret))

    /**
     * Writable state; stateScope below is only a read-only StateFlow view of it.
     */
    private val pinStateFlow = UiState2.createStateFlow()
    private val stateScope = pinStateFlow.asStateFlow()

    override fun createUiState() = UiState()

    fun getStateLiveData(): MutableLiveState<Drawable> = resendLabel

    override val secondaryLabel: LiveData<String> get() = codeInput

    override val headerText: LiveData<String> get() = buttonText

    override val primaryLabel: LiveData<String> get() = titleText

    override val icon: Drawable? get() = iconDrawable

    override var transactionAssociation: TransactionAssociation?
        get() = super.transactionAssociation
        set(association) {
        super.transactionAssociation = association
        // Replace the state atomically, retrying if it changed meanwhile
        do {
            val current = pinStateFlow.value
        } while (!pinStateFlow.compareAndSet(current, UiState2(2, isEnabled)))
        isEnabled = false

        // authType is always BACKUP_SECRET in this final class, so the restore always
        // runs.
        when (authType) {
            LTEnumAuthType.BACKUP_SECRET -> {
                restoreBackupSecret()
            }
            else -> Unit
        }
        }

    override val countDownState: CountDownState get() = countDown

    // Handle Backup Code authentication
    fun restoreBackupSecret() {
        // The work runs in viewModelScope, so it is cancelled when the ViewModel is cleared, and
        // the setter returns before loading finishes.
        viewModelScope.launch {
            // A missing authParams or userId falls back to a fixed default id, so loading still
            // proceeds.
            val userId = authParams?.userId ?: dch.aa.b(45705)
            val backup = backupService.loadBackup(userId)
            val status = backupService.canRestore(userId)

            // Both checks must pass: a null backup fails even when canRestore returns true.
            if (status && backup != null) {
                this@BackupSecretViewModel.backup = backup
                countDownState.isValid.set(true)
            } else {
                emitCredentialsIssue()
                countDownState.isValid.set(false)
            }
        }
    }

}
