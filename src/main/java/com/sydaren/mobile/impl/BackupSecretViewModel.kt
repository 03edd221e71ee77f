package com.sydaren.mobile.impl

import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import com.sydaren.mobile.Resources2
import com.sydaren.mobile.api.core.model.TransactionAssociation
import com.sydaren.mobile.api.generated.models.LTEnumAuthType
import com.sydaren.mobile.ui.flowlogin.secondfactor.SecondFactorViewModel

@ViewModelMarker
class BackupSecretViewModel(
    contextWrapper: ContextWrapper,
    secondaryCountDownModel: SecondaryCountDownModel,
    ltUnauthenticatedAPI: UnauthenticatedApi,
    secondFactorRouterService: LoginAuthFlow,
    private val backupService: BackupService
) : SecondFactorViewModel(contextWrapper, secondaryCountDownModel, ltUnauthenticatedAPI, secondFactorRouterService) {

    private var icon: Drawable? = null

    override fun getAuthType() = LTEnumAuthType.BACKUP_SECRET

    private val countDown: CountDownState = CountDownState(contextWrapper, Clock.current())
    private val titleText = createStringLiveData(Resources2.ErrorMessages.backupSecretPrimary)
    private val buttonText = createStringLiveData(Resources2.ErrorMessages.backupSecretHeader)
    private val codeInput: MutableLiveState<String> = MutableLiveState(dch.aa.b(27320))
    private val resendLabel: MutableLiveState<Drawable> =
        MutableLiveState(DrawableLoader.load(getContext(), Resources2.Drawables.backupSecret))

    private val stateFlow = UiState2.PinStateHolder.initial()
    private val stateScope = FlowBuilders.readOnly(stateFlow)

    override fun createUiState(): CoroutineScope2 = stateScope

    override fun getStateLiveData(): MutableLiveState<Drawable> = resendLabel

    override fun getSecondaryText(): MutableLiveState<String> = codeInput

    override fun getHeaderText(): androidx.lifecycle.t<String> = buttonText

    override fun getPrimaryText(): androidx.lifecycle.t<String> = titleText

    override fun getIcon(): Drawable? = icon

    override fun setTransactionAssociation(association: TransactionAssociation) {
        super.setTransactionAssociation(association)
        // Replace the state atomically, retrying if it changed meanwhile
        do {
            val current = stateFlow.value
        } while (!stateFlow.compareAndSet(current, UiState2(2, isEnabled())))
        // Disabling comes after the state update so that update still sees the old enabled flag.
        setEnabled(false)

        // getAuthType always returns BACKUP_SECRET in this final class, so the restore always
        // runs.
        when (getAuthType()) {
            LTEnumAuthType.BACKUP_SECRET -> {
                restoreBackupSecret()
            }
        }
    }

    override fun getCountDownState(): CountDownState = countDown

    // Handle Backup Code authentication
    fun restoreBackupSecret() {
        launch(ViewModelScopes.scopeOf(this)) {
            // A missing authParams or userId falls back to a fixed identifier instead of failing.
            val userId = authParams?.userId ?: dch.aa.b(45705)
            val backup = backupService.loadBackup(userId)
            val status = backupService.checkStatus()

            // Both a true status and a loaded backup are needed. Otherwise a credentials issue is
            // emitted and false is posted.
            if (status && backup != null) {
                setBackup(backup)
                getCountDownState().resultState().post(true)
            } else {
                emitCredentialsIssue()
                getCountDownState().resultState().post(false)
            }
        }
    }

}
