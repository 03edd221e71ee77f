/*
 * A view model that shows a transaction's status and, when a device id is given, the device's name
 * as its origin. updateStatus starts a coroutine that runs a small flow wrapped by handleFlow. The
 * flow first emits the status and date, then may emit again with the origin. Each emission
 * replaces only the state's transactionUpdate, while isLoading is raised when collection starts
 * and cleared when it ends.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.core.model.LtApiResponseException
import com.sydaren.mobile.api.generated.models.LTDPMDeviceData
import com.sydaren.mobile.api.generated.models.LTEnumTransactionStatus
import java.util.Date
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TransactionOutcomeModel(private val transactionHistoryAPI: MobileApi) :
    BaseViewModel<TransactionOutcomeState>(TransactionOutcomeState.initial()), TransactionOutcomeActions {

    /**
     * Returns a copy with the same contents, so reducing never changes the state's values.
     */
    override fun reduce(state: TransactionOutcomeState): TransactionOutcomeState {
        return state.copy()
    }

    private fun createTransactionFlow(status: LTEnumTransactionStatus, modificationDate: Date, deviceId: String?): Flow<TransactionUpdate> {
        return flow {
            emit(
                TransactionUpdate(
                    status = status,
                    modificationDate = modificationDate
                )
            )
            // Without a device id no lookup is made, and only the first update is shown.
            if (deviceId == null) {
                return@flow
            }
            // Any result other than Success throws. handleFlow's catch logs the error, and the
            // flow stops after the first emission.
            when (val data = transactionHistoryAPI.getDeviceData(deviceId)) {
                is ApiResult.Success -> {
                    emit(
                        TransactionUpdate(
                            status = status,
                            modificationDate = modificationDate,
                            transactionOrigin = (data.value as LTDPMDeviceData).name
                        )
                    )
                }
                else -> throw LtApiResponseException(data)
            }
        }
    }

    override fun updateStatus(
        status: LTEnumTransactionStatus,
        modificationDate: Date,
        deviceId: String?
    ) {
        // Launched in viewModelScope, so the collection is tied to the view model's lifetime.
        viewModelScope.launch {
            val transactionFlow = handleFlow(
                createTransactionFlow(status, modificationDate, deviceId)
            )
            transactionFlow.collect {
                val delta = it
                val state = stateFlow
                // Retries until the swap succeeds. If another write, such as an isLoading update,
                // replaced the state between the read and the write, the loop rereads it instead
                // of overwriting that change.
                while (true) {
                    val current = state.value
                    if (state.compareAndSet(current, current.copy(transactionUpdate = delta))) {
                        break
                    }
                }
            }
        }
    }

    /**
     * Loading while the flow runs. A failed device lookup ends the flow: the status already shown
     * stays, without its origin.
     */
    private fun <T> handleFlow(flow: Flow<T>): Flow<T> = flow
        .onStart { stateFlow.update { it.copy(isLoading = true) } }
        .catch { Logger.error(it) }
        .onCompletion { stateFlow.update { it.copy(isLoading = false) } }
}
