package de.valvidex.sdk.Activities.storedidentity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.valvidex.sdk.models.Models_Consent
import de.valvidex.sdk.network.IDnowRestClient
import kotlinx.coroutines.launch

/**
 * Sends the user's answer about storing the identity to the identification server.
 */
class StoredIdentityViewModel : ViewModel() {

    /** Success(consent) once the server took the answer, Failure when it did not. */
    val consentResult = MutableLiveData<ConsentResult>()

    fun sendConsent(consent: Boolean) {
        viewModelScope.launch {
            val sent = IDnowRestClient.call(IDnowRestClient.identificationPath("consent"), Models_Consent(consent))
            consentResult.value = if (sent) ConsentResult.Success(consent) else ConsentResult.Failure
        }
    }
}
