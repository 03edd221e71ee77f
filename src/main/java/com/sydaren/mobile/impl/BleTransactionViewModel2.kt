/*
 * Runs one BLE transaction: after an activation check it starts four flow observers, signs and
 * uploads the transaction, then declares a peripheral service and waits for its status. A
 * Ble42Passed status waits for the central side to be ready, and a central Idle result starts a
 * scan over three date-derived service UUIDs. A CanConnect scan event stores the device and
 * performs a read on it; a later fragment success result writes the Base64 payload to that same
 * device. The fields device and ble42Passed are shared by these steps, and ble42Passed decides
 * whether permissions and checkCentralConnection go to the central or the peripheral side. Every
 * outcome ends up as a copy of BleTransactionState through updateState.
 */
package com.sydaren.mobile.impl

import android.bluetooth.BluetoothDevice
import android.util.Base64
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import com.sydaren.ble.service.central.ActionResult
import com.sydaren.ble.service.central.CentralResult
import com.sydaren.ble.service.central.ScanEvent
import com.sydaren.mobile.impl.BleTransactionState.ScreenState
import com.sydaren.mobile.impl.DateUtils.addDaysToDate
import com.sydaren.viewmodel.ble.transaction.BLETransaction
import com.sydaren.viewmodel.ble.util.BLEServiceType
import java.nio.charset.StandardCharsets
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BleTransactionViewModel2(
    private val userActivationChecker: Checkable,
    private val bleServiceCentral: BleDeviceConnection,
    private val blePeripheral: BleServiceDiscovery,
    private val apiClient: ApiClientG,
    private val transactionHandler: ListenerContract,
    private val secureStorage: SecureStorage
): BaseViewModel<BleTransactionState>(BleTransactionState.initialState()), FragmentTransactionListener {
    /**
     * Set only by a CanConnect scan event and cleared by configurePeripheral and
     * resetCentralService; disconnectAndReset passes it on even when it is null.
     */
    private var device: BluetoothDevice? = null
    /**
     * False after each configurePeripheral and true once the peripheral reports Ble42Passed.
     */
    private var ble42Passed = false
    private val connectedDevice get() = device
    /** The observers of the last start; a new start cancels them before it launches its own. */
    private val observers = mutableListOf<Job>()

    /**
     * A failed activation check only sets NotActivated: no observers start and no BLE work runs.
     */
    fun startTransaction(transaction: BLETransaction?) {
        if(!userActivationChecker.isEnabled()) {
            updateState { it.copy(transactionStatus = TransactionStatus.NotActivated()) }
            return
        }
        // The observers are launched before the work coroutine, so they are collecting before the
        // peripheral is configured.
        startStatusObservers()
        viewModelScope.launch {
            // Awaited, so the peripheral is configured only after signing and upload finish; a
            // null transaction or a missing PIN goes straight on to configuration.
            sendTransaction(transaction)
            configurePeripheral()
        }
    }

    /**
     * Any upstream exception ends that flow's collection after a disconnect and reset; the error
     * never reaches state, and the observer stays stopped until the next startTransaction.
     */
    private fun <T> Flow<T>.withErrorHandling(): Flow<T> =
        this.catch { error ->
            disconnectAndReset()
        }

    private fun startStatusObservers() {
        // Cancelling the previous jobs keeps repeated starts from leaving duplicate collectors
        // that would each handle every event.
        observers.forEach { it.cancel() }
        observers.clear()
        observers += viewModelScope.launch { status() }
        observers += viewModelScope.launch { connection() }
        observers += viewModelScope.launch { centralScanDevice() }
        observers += viewModelScope.launch { centralScanResult() }
    }

    private suspend fun status() {
        blePeripheral.status
            .withErrorHandling()
            .collect(StatusCollector(this@BleTransactionViewModel2))
    }

    private suspend fun connection() {
        bleServiceCentral.bleState
            .withErrorHandling()
            .collect(ConnectionCollector(this@BleTransactionViewModel2))
    }

    private suspend fun centralScanDevice() {
        bleServiceCentral.deviceState
            .withErrorHandling()
            .collect(ScanCollector(this@BleTransactionViewModel2))
    }

    /**
     * scanResults carries ActionResult values, while deviceState carries ScanEvent values.
     */
    private suspend fun centralScanResult() {
        bleServiceCentral.scanResults
            .withErrorHandling()
            .collect(CentralResultCollector(this@BleTransactionViewModel2))
    }

    private fun disconnectAndReset() {
        bleServiceCentral.disconnect(device)
        blePeripheral.reset()
    }

    /**
     * The signature uses the stored PIN and a false flag; upload happens only when getOrNull is
     * non-null, so a failed Result ends here with no state change.
     */
    suspend fun sendTransaction(bleTransaction: BLETransaction?) {
        bleTransaction?.let {
            val key = secureStorage.getPinCode() ?: return@let
            transactionHandler.requestSignature(
                it.payload,
                key,
                false
            ).getOrNull()?.also { payload ->
                apiClient.uploadTransaction(payload, it.transactionId)
            }
        }
    }

    /**
     * Both fields are cleared first, so a device from an earlier run is not reused. Then one
     * service with one secure READ characteristic is handed to the peripheral for discovery.
     */
    suspend fun configurePeripheral() {
        ble42Passed = false
        device = null
        val serviceUUID = UUID.fromString("71f0e5f2-4675-4a0f-96c0-a0b67e4fb806")
        val charUUID = UUID.fromString("ad855fa4-a1f3-4ed1-be73-28ca53cd60b2")

        val bleCharacteristics = listOf(
            BleCharacteristic(
                uuid = charUUID,
                operation = GattOperation.READ,
                security = SecurityLevel.SECURE
            )
        )

        val bleService = BleService(
            uuid = serviceUUID,
            characteristics = bleCharacteristics
        )

        blePeripheral.discoverServices(
            listOf(bleService)
        )
    }

    /**
     * Clearing the device means only a later CanConnect event can supply one, and then this
     * suspends until the central service is ready.
     */
    suspend fun resetCentralService() {
        device = null
        bleServiceCentral.awaitReady()
    }

    fun checkCentralConnection() {
        viewModelScope.launch {
            when {
                ble42Passed -> resetCentralService()
                else -> configurePeripheral()
            }
        }
    }

    /**
     * Returns three UUIDs in the order today, yesterday, tomorrow, each from the stored user id.
     * Called on day D it yields [uuid(D), uuid(D-1), uuid(D+1)]. The scan, the read action and the
     * write action all use this list.
     */
    fun buildTimestamps(): List<UUID> {
        val dates = listOf(
            Date(), addDaysToDate(Date(), -1), addDaysToDate(
                Date(), 1
            )
        )
        return dates.map { UuidGenerator.uuidForUserOnDate(it, secureStorage.userId) }
    }

    suspend fun sendReadRequest() {
        // The scan carries this single RSSI criterion over the three service UUIDs.
        val rssiCriterion = ScanCriteria.Rssi(-60)
        val concurrentReads = buildTimestamps()

        val scanRequest = BleScanRequest(
            serviceUUIDs = concurrentReads,
            criteria = rssiCriterion
        )

        bleServiceCentral.scan(scanRequest)
    }

    override fun onTransactionResult(
        fragment: Fragment,
        transactionResult: TransactionResult
    ) {
        viewModelScope.launch {
            // The local copy stays fixed and non-null for the whole branch, even if the device
            // field changes while performAction suspends.
            val connectedDevice = connectedDevice
            if(connectedDevice == null) {
                showFailure()
                return@launch
            }
            when (transactionResult) {
                is TransactionResult.TransactionSuccess -> {
                    val concurrentReads = buildTimestamps()
                    val charUUID = UUID.fromString(dch.aa.b(14199))
                    val writeOperation = GattOperation.WRITE

                    val timeCriterion = ScanCriteria.Time(2, 5f)
                    val criteria = listOf(
                        ScanCriteria.Time(10, 3f),
                        ScanCriteria.Rssi(-60)
                    )
                    // The payload's UTF-8 bytes are Base64-encoded on one line with padding kept;
                    // for example "hi" becomes "aGk=".
                    val startValue = Base64.encodeToString(
                        transactionResult.transaction.transactionPayload.toByteArray(
                            StandardCharsets.UTF_8
                        ), Base64.NO_WRAP
                    )

                    val operation = BleAction(
                        serviceUUIDs = concurrentReads,
                        characteristicUUID = charUUID,
                        operation = writeOperation,
                        startCriterion = timeCriterion,
                        resultCriteria = criteria,
                        startValue = startValue
                    )

                    // The write goes to the device stored by the earlier CanConnect event, using
                    // the same start and result criteria as the read.
                    bleServiceCentral.performAction(operation, connectedDevice)
                }

                is TransactionResult.TransactionFailed -> {
                    disconnectAndReset()
                    showFailure()
                }
                is TransactionResult.TransactionCancelled,
                is TransactionResult.TransactionRejected,
                is TransactionResult.Finished -> {
                    disconnectAndReset()
                    updateState { it.copy(transactionStatus = TransactionStatus.NotActivated()) }
                }
            }
        }
    }

    fun onPermissionsResult(permissions: Map<String, Boolean>) {
        viewModelScope.launch {
            when {
                // Only one side receives the grant map: central after the BLE 4.2 check,
                // peripheral before it.
                ble42Passed -> bleServiceCentral.requestPermissions(permissions)
                else -> blePeripheral.requestPermissions(permissions)
            }
        }
    }

    fun showFailure() {
        updateState { it.copy(error = UiMessage.Failure()) }
    }

    override fun onCleared() {
        disconnectAndReset()
        super.onCleared()
    }

    override fun reduce(state: BleTransactionState): BleTransactionState = state.copy()

    /**
     * MutableStateFlow.update retries the transform until its compare-and-set succeeds, so
     * concurrent callbacks do not overwrite each other; the transform must stay free of side
     * effects.
     */
    private fun updateState(transform: (BleTransactionState) -> BleTransactionState) {
        stateFlow.update { transform(it) }
    }

    fun onCentralResult(result: ActionResult) {
        when (result) {
            ActionResult.Idle -> { /* no-op */ }

            is ActionResult.Started -> {
                // A Started action result disconnects at once and sets the status to Reset.
                disconnectAndReset()
                updateState { it.copy(transactionStatus = TransactionStatus.Reset()) }
            }

            ActionResult.Done -> { /* do nothing */ }

            is ActionResult.ReadValue -> {
                // Decoded without padding or line breaks, then read as UTF-8. Malformed byte
                // sequences become replacement characters, and invalid Base64 makes Base64.decode
                // throw.
                val decodedBytes = Base64.decode(result.base64String.toByteArray(StandardCharsets.UTF_8), Base64.NO_PADDING or Base64.NO_WRAP)
                val decodedString = decodedBytes.decodeToString()
                updateState { it.copy(transactionStatus = TransactionStatus.ReadValue(decodedString)) }
            }

            is ActionResult.Error -> postError(result.error, BLEServiceType.Central)

            is ActionResult.CriteriaNotValid -> {
                // Every criterion in the list is applied in order: a Time entry shows WriteSuccess
                // in the error field, and an Rssi entry sets CriteriaNotValid, so a list with both
                // does both.
                result.criteriaList.forEach {
                    when (it) {
                        is ScanCriteria.Time -> {
                            showWriteSuccess()
                        }

                        is ScanCriteria.Rssi -> {
                            updateState { it.copy(transactionStatus = TransactionStatus.CriteriaNotValid()) }
                        }
                    }
                }
            }
        }
    }

    private fun postError(bleError: BleError, type: BLEServiceType) {
        updateState { it.copy(error = UiMessage.Ble(bleError, type)) }
    }

    /**
     * The peripheral is reset and the flag set before the suspend on central readiness; all other
     * statuses are ignored.
     */
    private suspend fun onPeripheralStatus(status: PeripheralStatus) {
        when (status) {
            is PeripheralStatus.Error -> postError(status.error, BLEServiceType.Peripheral)
            is PeripheralStatus.Ble42Passed -> {
                Logger.log("BLETransactionViewModel - has passed BLE 4.2 check")
                blePeripheral.reset()
                ble42Passed = true
                resetCentralService()
            }
            else -> {}
        }
    }

    private fun showWriteSuccess() {
        updateState { it.copy(error = UiMessage.WriteSuccess()) }
    }

    private suspend fun onConnectionResult(result: CentralResult) {
        // Idle starts the scan and ErrorState posts a central error; any other result is ignored,
        // since this when has no else branch.
        when (result) {
            is CentralResult.Idle     -> sendReadRequest()
            is CentralResult.ErrorState -> postError(result.error, BLEServiceType.Central)
        }
    }

    /**
     * Clears the error field; the argument is not read.
     */
    fun showBleError(bleError: UiMessage) {
        updateState { it.copy(error = null) }
    }

    fun onCentralScanResult(result: ScanEvent) {
        when (result) {
            is ScanEvent.Started -> updateState { it.copy(screen = ScreenState.Scanning) }
            is ScanEvent.CanConnect -> {
                // The order is canConnect set, device stored, screen set to Connecting, and then a
                // READ action sent to the same device.
                updateState { it.copy(canConnect = true) }
                Logger.log("BLETransactionViewModel - Can connect")
                device = result.device
                updateState { it.copy(screen = ScreenState.Connecting) }
                val concurrentReads = buildTimestamps()
                val readRequest = BleAction(
                    serviceUUIDs = concurrentReads,
                    characteristicUUID = UUID.fromString("e9772d51-8e47-4b69-b398-85f7d6c080f5"),
                    operation = GattOperation.READ,
                    startCriterion = ScanCriteria.Time(2, 5f),
                    resultCriteria = listOf(
                        ScanCriteria.Time(10, 3f),
                        ScanCriteria.Rssi(-60),
                    )
                )
                bleServiceCentral.performAction(
                    readRequest,
                    result.device
                )
            }

            is ScanEvent.CriteriaNotValid -> result.criteriaList.forEach {
                when (it) {
                    is ScanCriteria.Time -> {
                        showWriteSuccess()
                    }

                    is ScanCriteria.Rssi -> {
                        // A null RSSI leaves the screen unchanged; otherwise -85 gives OutOfRange
                        // and -80 gives InRange, because only values strictly below -80 count as
                        // out of range.
                        it.value?.let { value ->
                            val screenState = when {
                                value < -80 -> ScreenState.OutOfRange
                                else -> ScreenState.InRange
                            }
                            updateState { it.copy(screen = screenState) }
                        }
                    }
                }
            }
            is ScanEvent.Error -> postError(result.error, BLEServiceType.Central)
            is ScanEvent.Stopped -> {/*do nothing*/}
        }
    }

    /**
     * Each collector forwards to a handler on the owner. For the suspending handlers, the next
     * event is taken only after the handler returns; for example, a Ble42Passed status holds the
     * status flow until awaitReady completes.
     */
    private class StatusCollector(private val owner: BleTransactionViewModel2): FlowCollector<PeripheralStatus> {
        override suspend fun emit(value: PeripheralStatus) {
            handleStatus(value)
        }

        private suspend fun handleStatus(status: PeripheralStatus) {
            owner.onPeripheralStatus(status)
        }

    }

    private class ConnectionCollector(private val owner: BleTransactionViewModel2): FlowCollector<CentralResult> {
        override suspend fun emit(value: CentralResult) {
            handleConnection(value)
        }

        private suspend fun handleConnection(result: CentralResult) {
            owner.onConnectionResult(result)
        }
    }

    private class ScanCollector(private val owner: BleTransactionViewModel2): FlowCollector<ScanEvent> {
        override suspend fun emit(value: ScanEvent) {
            handleScan(value)
        }

        private fun handleScan(result: ScanEvent) {
            owner.onCentralScanResult(result)
        }
    }

    private class CentralResultCollector(private val owner: BleTransactionViewModel2): FlowCollector<ActionResult> {
        override suspend fun emit(value: ActionResult) {
            handleCentralResult(value)
        }

        private fun handleCentralResult(result: ActionResult) {
            owner.onCentralResult(result)
        }
    }
}
