package de.valvidex.sdk.Activities.entry

import android.app.Application
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import de.valvidex.sdk.network.IDnowRestClient
import de.valvidex.sdk.util.StartBodyClientInfo
import de.valvidex.sdk.util.Util_Log
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import strings.StringDecoder

// Filled in by StringDecoder.decodeFields when this file's class is loaded
private val LOGTAG: String? = null

/**
 * Keep below LOGTAG, or its null initializer would overwrite the decoded value.
 */
private val stringFieldsDecoded = StringDecoder.decodeFields(
    Class.forName("de.valvidex.sdk.Activities.entry.EntryViewModelKt"),
    111
)

/**
 * What the entry screen does next.
 */
sealed class EntryEvent {
    /** Leave the SDK: the host activity gets resultCode and data. */
    class NavigateBack(val data: Intent?, val resultCode: Int) : EntryEvent()
}

/**
 * The entry of an identification: starts it at the identification server and leads into the
 * chosen identification method, then turns the method's result into the result for the host app.
 */
class EntryViewModel(application: Application) : AndroidViewModel(application) {

    /** Replayed, so a screen that collects late still gets the last event. */
    val events = MutableSharedFlow<EntryEvent>(replay = 1)

    /** Whether the choice between the identification methods shows. */
    val idMethodsVisible = MutableLiveData(false)

    /** Whether eID is the only method offered. */
    val eidOnly = MutableLiveData(false)

    var phoneNumber: String? = null
        private set

    fun start(clientInfo: StartBodyClientInfo) {
        viewModelScope.launch {
            if (IDnowRestClient.call(IDnowRestClient.identificationPath("start"), clientInfo)) {
                navigateToChosenModeActivity()
            } else {
                onStartRestCallFailureAction()
            }
        }
    }

    suspend fun fetchOfficeHours() {
        if (IDnowRestClient.call(IDnowRestClient.identificationPath("officehours"), null)) {
            proceedToIdent()
        } else {
            onFetchOfficeHoursFailureAction()
        }
    }

    suspend fun navigateToChosenModeActivity() {
        navigateToChosenModeActivityAction()
    }

    /**
     * Runs the identification. The live video identification goes through the fm.* media stack,
     * which this build does not have: it ends as a failed identification.
     */
    suspend fun proceedToIdent() {
        Util_Log.i(LOGTAG, "live video identification is not available")
        onActivityResult(ActivityResult(1, null))
    }

    suspend fun onActivityResult(result: ActivityResult) {
        onActivityResultAction(result)
    }

    fun updatePhoneNumber(phoneNumber: String) {
        this.phoneNumber = phoneNumber
    }

    fun toggleIdMethodsVisibility(visible: Boolean) {
        idMethodsVisible.value = visible
    }

    fun setupEID() {
        eidOnly.value = true
        idMethodsVisible.value = true
    }
}
