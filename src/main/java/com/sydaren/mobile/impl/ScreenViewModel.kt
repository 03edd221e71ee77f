/*
 * Drives a transaction screen by keeping ScreenState's loading flag, error and navigation up to
 * date. confirmOrReject sends the ciphered PIN for the current transaction through the repository
 * inside withLoading, which toggles the private loading flow that the init block copies into
 * state. On success it reports a confirmed or rejected event and navigates with a receipt; on
 * failure it stores an error instead. sharedAttributes separately resolves display values for the
 * selected identity attributes.
 */
package com.sydaren.mobile.impl

import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.api.generated.models.LTIdentityData
import com.sydaren.mobile.error.exceptions.SDKLocalizedException
import com.sydaren.mobile.shared.model.identity.SharingAttributeSelected
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
internal class ScreenViewModel @Inject internal constructor(
    private val transactionRepository: TransactionRepository,
    private val identityProvider: IdentityProvider,
    private val errorReporter: EventReporter,
    private val transactionEventProvider: TransactionEventProvider
) : BaseViewModel<TransactionData, ScreenState>(ScreenState()) {

    /**
     * Only picks which event is reported and which navigation target is set; the submit call is
     * identical for both.
     */
    enum class Action {
        CONFIRM,
        REJECT
    }

    // Set while a request wrapped by withLoading is running.
    private val loading = MutableStateFlow(false)

    init {
        // Mirrors the loading flow into state; a StateFlow keeps only its latest value, so rapid
        // toggles may be collapsed.
        viewModelScope.launch {
            loading.collect { isLoading ->
                mutableState().update { it.copy(isLoading = isLoading) }
            }
        }
        viewModelScope.launch {
            transactionEventProvider.events().collect { }
        }
    }

    /**
     * The transaction id is read from currentData() when the flow runs. The biometry flag is true
     * only for the BIOMETRY method.
     */
    fun confirmOrReject(action: Action, cipheredPin: ByteArray, verificationMethod: UserVerification.Method) {
        viewModelScope.launch {
            val result = withLoading(
                flow {
                    emit(
                        transactionRepository.submit(
                            currentData().id,
                            cipheredPin,
                            verificationMethod == UserVerification.Method.BIOMETRY
                        )
                    )
                }
            ).firstOrNull()
            // A failed Result is turned into an SDKLocalizedException, stored as the state error,
            // and the coroutine ends without navigating.
            val response = result?.getOrElse {
                handleError(SDKLocalizedException.from(it))
                return@launch
            } ?: dch.aa.b(23115)
            // An empty or whitespace-only response counts as an internal error even though the
            // call itself succeeded.
            if (response.isBlank()) {
                handleError(ErrorCode.INTERNAL_ERROR)
                return@launch
            }
            when (action) {
                Action.CONFIRM -> {
                    errorReporter.report(ReportEvent.Transaction.confirmed(transactionEventProvider.eventType()))
                    mutableState().update {
                        it.copy(navigation = ScreenNavigation.Confirmed(currentData(), receiptOf(response)))
                    }
                }
                Action.REJECT -> {
                    errorReporter.report(ReportEvent.Transaction.rejected(transactionEventProvider.eventType()))
                    mutableState().update {
                        it.copy(navigation = ScreenNavigation.Rejected(currentData(), receiptOf(response)))
                    }
                }
            }
        }
    }

    /**
     * Resolves the display value of every selected attribute concurrently and returns the entries
     * in the order of [attributes].
     */
    suspend fun sharedAttributes(attributes: Iterable<SharingAttributeSelected>): List<SharedAttributes.Entry> =
        coroutineScope {
            // Lazy deferreds are started by awaitAll, so all lookups run concurrently. Each result
            // is paired with its index, which the sort uses to restore input order.
            attributes.mapIndexed { index, attribute ->
                async(start = CoroutineStart.LAZY) {
                    index to SharedAttributes.Entry(
                        attribute,
                        formatValue(attribute.identityAttribute.data) ?: dch.aa.b(2438)
                    )
                }
            }
                .awaitAll()
                .sortedBy { (index) ->
                    index
                }
                .map { (_, entry) -> entry }
        }

    /**
     * onCompletion runs on normal end, exception or cancellation, so the loading flag is reset on
     * every path.
     */
    private fun <T> withLoading(source: Flow<T>): Flow<T> =
        source
            .onStart { loading.value = true }
            .onCompletion { loading.value = false }

    private suspend fun formatValue(data: LTIdentityData): String? = identityProvider.displayValue(data)

    private fun receiptOf(response: String): TransactionReceipt = TransactionReceipt(response)

    private fun handleError(error: SDKLocalizedException) {
        mutableState().update { it.copy(error = error) }
    }

    /**
     * Wraps the bare code so both overloads store errors the same way.
     */
    private fun handleError(errorCode: ErrorCode) {
        handleError(SDKLocalizedException(errorCode))
    }
}
