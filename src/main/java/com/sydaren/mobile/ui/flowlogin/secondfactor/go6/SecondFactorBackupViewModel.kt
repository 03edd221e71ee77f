/*
 * Second-factor screen that restores login from a device backup instead of typed codes. loadData
 * starts loadBackupData, which fetches the backup for the current user in a coroutine. When the
 * service is available and a backup exists, the backup is stored in the inherited backup field and
 * the form is marked valid; otherwise an error event is posted and the form is marked invalid. The
 * inherited onNext then sends the backup's device name and codes. userInfo should be set before
 * loadData, or the fallback username is used.
 */
package com.sydaren.mobile.ui.flowlogin.secondfactor.go6

import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import com.SydaRenMobile.R
import com.sydaren.mobile.api.core.UnauthenticatedApi
import com.sydaren.mobile.api.core.model.LTErrorManuallyThrown
import com.sydaren.mobile.api.generated.models.LTEnumAuthType
import com.sydaren.mobile.biometric.Biometric.BiometricsHandler
import android.content.ContextWrapper
import com.sydaren.mobile.impl.BackupService
import com.sydaren.mobile.impl.DrawableLoader
import com.sydaren.mobile.impl.Event
import com.sydaren.mobile.impl.EventLiveData
import com.sydaren.mobile.impl.FormValidator
import com.sydaren.mobile.impl.InjectConstructor
import com.sydaren.mobile.impl.SecondaryCountDownModel
import com.sydaren.mobile.impl.ViewEvent
import com.sydaren.mobile.impl.coroutineScopeOf
import com.sydaren.mobile.ui.flowlogin.secondfactor.BaseSecondFactorViewModel
import l.B

class SecondFactorBackupViewModel @InjectConstructor constructor(languageAwareContext: ContextWrapper,
                                                                 secondaryCountDownModel: SecondaryCountDownModel,
                                                                 ltUnauthenticatedAPI: UnauthenticatedApi,
                                                                 biometricsHandler: BiometricsHandler,
                                                                 private val backupService: BackupService) : BaseSecondFactorViewModel(languageAwareContext, secondaryCountDownModel, ltUnauthenticatedAPI, biometricsHandler) {

    override val authType: LTEnumAuthType = LTEnumAuthType.BACKUP_SECRET

    override val title: LiveData<String> = stringLiveData(R.string.restore_backup_title)

    override val description: LiveData<String> = stringLiveData(R.string.restore_backup_description)

    /**
     * No rules are passed; validity is set directly through validationState by loadBackupData.
     */
    override val formValidator: FormValidator = FormValidator(languageAwareContext, listOf())

    override val hintEvent: EventLiveData<String> = EventLiveData(B.a(21209))

    /**
     * Loaded eagerly at construction from appContext.
     */
    override val icon: EventLiveData<Drawable> = EventLiveData(DrawableLoader.load(appContext, R.drawable.ic_backup_cell))

    override val iconDrawable: Drawable?
        get() = drawable

    private var drawable: Drawable? = null

    fun loadBackupData() {
        launchInScope(coroutineScopeOf(this)) {
            // A missing username falls back to a fixed string rather than skipping the fetch.
            val backup = backupService.fetchBackup(userInfo?.username ?: B.a(11587))
            // Both checks must pass; otherwise the backup field keeps its previous value.
            if (backupService.isAvailable() && backup != null) {
                this@SecondFactorBackupViewModel.backup = backup
                // Set only after the backup field has been assigned.
                formValidator.validationState().value = true
            } else {
                // The error event is posted before the validation state becomes false.
                events.value = Event.of(ViewEvent.Error(LTErrorManuallyThrown.CREDENTIALS_ISSUE.toLtError()))
                formValidator.validationState().value = false
            }
        }
    }

    override fun loadData() {
        super.loadData()
        // authType is fixed to BACKUP_SECRET above, so loadData always starts the backup fetch.
        when (authType) {
            LTEnumAuthType.BACKUP_SECRET -> {
                loadBackupData()
            }
            else -> {
            }
        }
    }
}
