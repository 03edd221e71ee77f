/*
 * Runs a BLE second-factor transaction. startTransaction stores the association, starts collecting
 * peripheral statuses into state and publishes a GATT service: one readable characteristic holds
 * the encoded payload and one writable characteristic takes the peer's answer. A received write
 * starts performActivation, which validates the written value with the API and turns the result
 * into a navigation event. transactionAssociation and statusJob are shared across these methods,
 * so startTransaction must run first; before it, sendTransactionPayload does nothing and
 * performActivation reports an unknown error.
 */
package com.sydaren.mobile.impl

import android.util.Base64
import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.api.core.model.TransactionAssociation
import com.sydaren.mobile.api.generated.models.LTActivationFirstPayloadResponse
import com.sydaren.mobile.api.generated.models.LTEnumAuthType
import com.sydaren.mobile.api.generated.models.LTNextStepResponse
import java.nio.charset.StandardCharsets
import java.util.Date
import java.util.UUID
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.io.encoding.Base64 as KotlinBase64
import com.sydaren.mobile.impl.SecondFactorUiData as UiData

class BleTransactionViewModel(
    private val unauthenticatedApi: UnauthenticatedApi,
    private val bleService: BleServiceDiscovery,
    private val secondFactorRouter: LoginAuthFlow
) : BaseViewModel<SecondFactorBLEState>(SecondFactorBLEState.empty()),
    SecondFactorBleContract<SecondFactorBLEState> {

    /**
     * Set only by startTransaction. While it is null, sendTransactionPayload returns without
     * publishing anything and performActivation shows UNKNOWN_ERROR.
     */
    private var transactionAssociation: TransactionAssociation? = null
    /**
     * Holds the collector of bleService.status so that a later startTransaction can cancel it.
     */
    private var statusJob: Job? = null

    fun resetBleService() {
        bleService.reset()
    }

    override fun resetState(state: SecondFactorBLEState): SecondFactorBLEState {
        return state.copy()
    }

    /** A copy, so that a loading flag or an error set on it is emitted to the screen. */
    override fun reduce(state: SecondFactorBLEState) = resetState(state)

    override fun clearState() {
        mutableState.update { it.copy(event = SecondFactorEvent.None()) }
    }

    override fun requestPermissions(permissions: Map<String, Boolean>) {
        viewModelScope.launch {
            bleService.requestPermissions(permissions)
        }
    }

    /**
     * Publishes the stored association again, but keeps the existing status collector rather than
     * starting a new one.
     */
    override fun restartTransaction() {
        sendTransactionPayload()
    }

    /**
     * AdvertiseStarted, MtuChanged, ReadResponded and Ble42Passed leave the state unchanged.
     * WriteReceived sets Processing before activation starts, so the screen shows progress while
     * the API call runs.
     */
    private fun onBleStatus(bleStatus: PeripheralStatus) {
        when (bleStatus) {
            is PeripheralStatus.Error -> mutableState.update { it.copy(bleError = bleStatus.error) }
            PeripheralStatus.AdvertiseStarted, is PeripheralStatus.MtuChanged, PeripheralStatus.ReadResponded, PeripheralStatus.Ble42Passed -> Unit
            PeripheralStatus.Connected -> mutableState.update { it.copy(uiData = UiData.Connected) }
            PeripheralStatus.Disconnected -> mutableState.update { it.copy(uiData = UiData.Disconnected) }
            is PeripheralStatus.WriteReceived -> {
                mutableState.update { it.copy(uiData = UiData.Processing) }
                performActivation(bleStatus.value)
            }
        }
    }

    override fun onBleError(bleError: BleError) {
        // Sets bleError to null and does not read the passed error.
        mutableState.update { it.copy(bleError = null) }
    }

    /**
     * The readable characteristic holds transactionPayload encoded as UTF-8 bytes and then Base64
     * with NO_WRAP, so the value contains no line breaks. For example, the payload "ab" becomes
     * the bytes 0x61 0x62 and then the string "YWI=". The writable characteristic has no initial
     * value.
     */
    fun sendTransactionPayload() {
        viewModelScope.launch {
            val association = transactionAssociation ?: return@launch
            val gattServices = listOf(
                BleService(
                    // The service UUID is derived from the current time and the association
                    uuid = UuidGenerator.uuidForUserOnDate(Date(), association.internalUserId),
                    characteristics = listOf(
                        BleCharacteristic(
                            uuid = UUID.fromString(dch.aa.b(26610)),
                            operation = GattOperation.READ,
                            security = SecurityLevel.SECURE,
                            value = Base64.encodeToString(
                                association.transactionPayload.transactionPayload.toByteArray(StandardCharsets.UTF_8),
                                Base64.NO_WRAP
                            )
                        ),
                        BleCharacteristic(
                            uuid = UUID.fromString(dch.aa.b(26614)),
                            operation = GattOperation.WRITE,
                            security = SecurityLevel.SECURE
                        )
                    )
                )
            )
            bleService.discoverServices(gattServices)
        }
    }

    override fun startTransaction(transactionAssociation: TransactionAssociation) {
        this.transactionAssociation = transactionAssociation
        // A new start (a new view of the screen) replaces the collector of the one before.
        statusJob?.cancel()
        statusJob = viewModelScope.launch {
            // onCompletion calls resetBleService when the status flow ends, and also when this job
            // is cancelled, including by a later startTransaction.
            bleService.status.onCompletion { resetBleService() }.collect { onBleStatus(it) }
        }
        sendTransactionPayload()
    }

    @OptIn(ExperimentalCoroutinesApi::class, ExperimentalEncodingApi::class)
    fun performActivation(activationData: String) {
        // The written value is expected to be Base64 text. It is decoded with Kotlin's Default
        // Base64 alphabet and then read as UTF-8, so "YWI=" becomes "ab" before it is sent as the
        // DPM factor.
        viewModelScope.launch {
            val association = transactionAssociation
            if (association == null) {
                showError(FlowError(ErrorCode.UNKNOWN_ERROR.toLtError()))
                return@launch
            }

            // An Alternative result continues with the next step and a Success result continues
            // with the first payload. Any other result ends the flow with its error in the state.
            val loginFlowEvent = wrapRequest(
                flow {
                    emit(
                        unauthenticatedApi.validate2ndFactor(
                            LTEnumAuthType.DPM,
                            KotlinBase64.Default.decode(activationData).decodeToString(),
                            association.transactionPayload.transactionId,
                            null
                        )
                    )
                }.flatMapConcat { result ->
                    when (result) {
                        is ApiResult.Alternative -> secondFactorRouter.fromNextStep(
                            AuthMethodMapper.map(LTEnumAuthType.DPM),
                            result.value as LTNextStepResponse
                        )
                        is ApiResult.Success -> secondFactorRouter.create(
                            AuthMethodMapper.map(LTEnumAuthType.DPM),
                            result.value as LTActivationFirstPayloadResponse,
                            true
                        )
                        else -> throw ApiFailureException(FlowError(result.ltError()))
                    }
                }
            ).firstOrNull() ?: return@launch

            // The peripheral is reset before the navigation event is published, so the service is
            // no longer advertised once the flow moves on.
            bleService.reset()
            mutableState.update { it.copy(event = SecondFactorEvent.Navigate(loginFlowEvent)) }
        }
    }

    /**
     * The BLE service is reset before super.onCleared. viewModelScope jobs, including the status
     * collector, are cancelled when the view model is cleared.
     */
    override fun onCleared() {
        resetBleService()
        super.onCleared()
    }
}
