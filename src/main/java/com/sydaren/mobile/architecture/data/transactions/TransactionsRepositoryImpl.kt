package com.sydaren.mobile.architecture.data.transactions

import com.sydaren.mobile.api.core.LtTransactionApi
import com.sydaren.mobile.api.core.model.LTErrorManuallyThrown
import com.sydaren.mobile.api.generated.models.LTTransactionListResponse
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.error.exceptions.LtApiResponseException
import com.sydaren.mobile.impl.ApiResult
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.Logger
import com.sydaren.mobile.impl.AnalyticsEvents
import com.sydaren.mobile.impl.TransactionsRepository
import com.sydaren.mobile.ui.transaction.TransactionInfo
import com.sydaren.mobile.vasco.storage.SecureStorage
import com.sydaren.mobile.vasco.storage.userBiometryBlockListEnteringDate
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.withContext
import strings.StringTable

internal class TransactionsRepositoryImpl @Inject constructor(
    private val transactionsRemoteDatasource: LtTransactionApi,
    private val externalScope: CoroutineScope,
    private val secureStorage: SecureStorage,
    private val eventTracker: EventTracker,
    private val backgroundDispatcher: CoroutineDispatcher,
) : TransactionsRepository {
    /**
     * A [Flow] that handles fetching data from the remote endpoint.
     */
    private val transactionsFlow: Flow<LTTransactionListResponse> =
        flow {
            // The flow is cold: each collection calls getTransactions again. Any non-success
            // result is thrown instead of emitted.
            emit(
                when (val ev = transactionsRemoteDatasource.fetchTransactions()) {
                    is ApiResult.Success -> {
                        ev.value
                    }
                    else -> throw LtApiResponseException(ev)
                },
            )
        }

    /**
     * Emits whether a transaction request is currently being processed.
     */
    val processingState = MutableSharedFlow<Boolean>()
    /**
     * The eager share with replay = 1 keeps the latest processing value for late subscribers; it
     * stays empty until the first emit.
     */
    private val processingStateFlow: SharedFlow<Boolean> = processingState.asSharedFlow().shareIn(
        scope = externalScope,
        started = SharingStarted.Eagerly,
        replay = 1,
    )

    /**
     * The replay cache of the shared flow below is the only local copy of the list;
     * latestTransactionsList reads it back.
     */
    val shortTransactionsState = MutableSharedFlow<List<TransactionInfo>>()
    private val sharedShortTransactions = shortTransactionsState.asSharedFlow()
        .onEach {
            // Also fires on local re-emissions, such as refreshLocalData or a removal, whenever
            // more than one transaction remains.
            if (it.size > 1) eventTracker.track(AnalyticsEvents.TransactionEvents.multipleTransactionListViewed())
        }
        .shareIn(
            scope = externalScope,
            started = SharingStarted.Eagerly,
            replay = 1,
        )
    val extendedTransactionsState = MutableSharedFlow<List<TransactionInfo>>()
    private val sharedExtendedTransactions = extendedTransactionsState.asSharedFlow()
        .onEach {
            // Tracked on every emission, including empty lists and local re-emissions.
            eventTracker.track(AnalyticsEvents.ExtendedTransactionEvents.multipleExtendedTransactionList(it.size))
        }
        .shareIn(
            scope = externalScope,
            started = SharingStarted.Eagerly,
            replay = 1,
        )

    override val shortTransactions: SharedFlow<List<TransactionInfo>>
        get() = sharedShortTransactions

    override val extendedTransactions: SharedFlow<List<TransactionInfo>>
        get() = sharedExtendedTransactions

    override val processingStateFlowValue: SharedFlow<Boolean>
        get() = processingStateFlow

    /**
     * @inheritDoc
     */
    override fun reject(otp: String, transactionId: String): Flow<Unit> {
        return handleProcessingState(
            flow {
                // The Error branch never returns, because analyzeError always throws.
                when (val ev = transactionsRemoteDatasource.cancelTransaction(otp, transactionId)) {
                    is ApiResult.Success -> {
                        eventTracker.track(AnalyticsEvents.TransactionEvents.rejectTransaction(CALL_STATUS_SUCCESS))
                        // The lists are updated before Unit is emitted, so a collector resuming on
                        // Unit already sees the new lists.
                        updateFlowsWithApiResponse(ev.value)

                        emit(Unit)
                    }
                    is ApiResult.Error -> analyzeError(ev, transactionId)
                    else -> throw LtApiResponseException(ev)
                }
            },
        )
    }

    /**
     * @inheritDoc
     */
    override suspend fun refreshLocalData() {
        // No network call: the cached lists are filtered again, which drops entries that have
        // expired since they were last emitted.
        cleanFilterAndUpdateFlow(
            withData = latestTransactionsList(sharedShortTransactions),
            extended = false,
        )
        cleanFilterAndUpdateFlow(
            withData = latestTransactionsList(sharedExtendedTransactions),
            extended = true,
        )
    }

    /**
     * @inheritDoc
     */
    override fun confirm(otp: String, transactionId: String): Flow<Unit> {
        return handleProcessingState(
        flow {
            when (val ev = transactionsRemoteDatasource.confirmTransaction(otp, transactionId)) {
                is ApiResult.Success -> {
                    eventTracker.track(AnalyticsEvents.TransactionEvents.confirmTransaction(CALL_STATUS_SUCCESS))
                    // The lists are updated before Unit is emitted, as in reject.
                    updateFlowsWithApiResponse(ev.value)

                    emit(Unit)
                }
                is ApiResult.Error -> analyzeError(ev, transactionId)
                else -> throw LtApiResponseException(ev)
            }
        },
    ) }

    override fun refreshNetworkData(): Flow<Unit> {
        return handleProcessingState(
            flow {
                // transactionsFlow emits once per collection, so each refresh makes one request
                // and emits Unit once.
                transactionsFlow.collect { response ->
                    this@TransactionsRepositoryImpl.updateFlowsWithApiResponse(response)
                    emit(Unit)
                }
            },
        )
    }

    override fun getTransactionPayload(transactionId: String): Flow<LTTransactionPayloadDataResponse> = flow {
        transactionsFlow.collect { response ->
            updateFlowsWithApiResponse(response)
            emit(response.transactions.firstOrNull { it.transactionId == transactionId }
                ?: throw LtApiResponseException(ApiResult.Error(LTErrorManuallyThrown.TRANSACTION_ALREADY_CONSUMED.toLtError())))
        }
    }

    /**
     * A private function to remove a specific transaction from the flows.
     *
     * @param transactionId The transaction id of the transactino to remove.
     */
    private suspend fun removeTransaction(transactionId: String) {
        withContext(backgroundDispatcher) {
            // Keeps every transaction except the one with this id.
            val predicate: (TransactionInfo) -> Boolean = { it.transactionId != transactionId }
            cleanFilterAndUpdateFlow(
                withData = latestTransactionsList(sharedShortTransactions),
                extended = false,
                extraPredicate = predicate,
            )
            cleanFilterAndUpdateFlow(
                withData = latestTransactionsList(sharedExtendedTransactions),
                extended = true,
                extraPredicate = predicate,
            )
        }
    }

    /**
     * A private function to update the corresponding flows with the provided data from the
     * refreshed network response.
     *
     * @param data The API response.
     */
    private suspend fun updateFlowsWithApiResponse(data: LTTransactionListResponse) {
        withContext(backgroundDispatcher) {
            // The biometry block list is updated from the response before the lists are rebuilt.
            val transactions = handleNewReceivedTransactions(data)
            // Both calls get the same full list and the isExtended filter splits it. The cached
            // lists are replaced, so a transaction missing from the response disappears locally.
            cleanFilterAndUpdateFlow(
                withData = transactions,
                extended = false,
            )
            cleanFilterAndUpdateFlow(
                withData = transactions,
                extended = true,
            )
        }
    }

    /**
     * Analyze the error result and decide how to proceed from there. This for example could lead
     * to removing the transaction from both transaction shareflows if a certain error is received.
     *
     * @param error The [ApiResult.Error] received.
     * @param transactionId The id of the transaction on which the error occurred. (for certain
     * errors this transaction is removed from the local flows)
     */
    private suspend fun analyzeError(error: ApiResult.Error, transactionId: String): Nothing {
        // Runs for every error, not just the biometric one: any other error code clears an
        // existing block-list entry date.
        calculateBlockList(
            error.error.code == LTErrorManuallyThrown.BIOMETRIC_BLOCKED.code,
        )
        // Only these four codes drop the transaction locally; any other error leaves both lists as
        // they are. Both paths end in the throw below.
        when (error.error.code) {
            LTErrorManuallyThrown.TRANSACTION_ALREADY_CANCELED.code,
            LTErrorManuallyThrown.TRANSACTION_ALREADY_CONFIRMED.code,
            LTErrorManuallyThrown.TRANSACTION_ALREADY_CONSUMED.code,
            LTErrorManuallyThrown.TRANSACTION_ALREADY_EXPIRED.code,
            ->
                // the transaction which used this otp was already used, so
                // we can remove from the flows
                removeTransaction(transactionId)
        }
        // throw it upwards
        throw LtApiResponseException(error)
    }

    /**
     * A private function to block the user from using biometry.
     *
     * @param isBlockList If true, we add the user entering date in the security block list.
     * If false, we remove the user entering date from security block list.
     */
    private suspend fun calculateBlockList(isBlockList: Boolean) {
        // Only a change in state is written, so an existing entering date is kept on repeated
        // blocks rather than reset to now.
        val isBiometricBlocked = secureStorage
            .userBiometryBlockListEnteringDate != null
        // The write and the persist run on the storage's own dispatcher.
        withContext(secureStorage.dispatcher) {
            if (isBlockList && !isBiometricBlocked) {
                secureStorage.userBiometryBlockListEnteringDate = Date()
            } else if (!isBlockList && isBiometricBlocked) {
                secureStorage.userBiometryBlockListEnteringDate = null
            }
            // Persists on every call, even when neither branch changed the stored date.
            secureStorage.persist()
        }
    }

    /**
     * A private function that filters the [withData] list to only deliver and emit data that:
     * - matches [extended] (true means that we only want extended transactions).
     * - is not expired
     * - matches the [extraPredicate].
     * The result is sorted by expiration date.
     *
     * @param withData The list of transactions to emit.
     * @param extended If true, only extended transactions are included.
     * If false, only non-extended transactions are included.
     * @param extraPredicate An extra predicate function to apply to each transaction.
     */
    private suspend fun cleanFilterAndUpdateFlow(
        withData: List<TransactionInfo>,
        extended: Boolean,
        extraPredicate: (TransactionInfo) -> Boolean = { true },
    ) {
        // Example: for extended = false, given A (extended), B (short, expires 10:05), C (short,
        // expired) and D (short, expires 10:01), the result is [D, B].
        val activeTransactions = withData.asSequence()
            .filter {
                it.isExtended == extended &&
                    !it.isExpired &&
                    extraPredicate(it)
            }
            .sortedWith(TransactionInfoComparator())
            .toList()

        // An empty result is still emitted, so subscribers see the list cleared.
        if (extended) {
            extendedTransactionsState.emit(activeTransactions)
        } else {
            shortTransactionsState.emit(activeTransactions)
        }
    }

    /**
     * A private function to get the latest transactions.
     *
     * @param flow The flow to check.
     * @return The latest emitted list of transactions or an empty list.
     */
    private fun latestTransactionsList(flow: SharedFlow<List<TransactionInfo>>): List<TransactionInfo> = flow.replayCache
        .lastOrNull()
        ?: mutableListOf()

    /**
     * A private function to convert the transactions of a [LTTransactionListResponse] object
     * coming from the API into [TransactionInfo] objects.
     *
     * @param data The response as provided by the API.
     * @return A list of [TransactionInfo].
     */
    private suspend fun handleNewReceivedTransactions(data: LTTransactionListResponse): List<TransactionInfo> {
        calculateBlockList(data.blockBiometry)
        val transactionInfoFromPaginatedResponse = data.transactions
        Logger.tree.debug(StringTable.get(15875) + transactionInfoFromPaginatedResponse.size)
        return transactionInfoFromPaginatedResponse.map {
            TransactionInfo.create(it)
        }
    }

    /**
     * A higher order function that wraps a given generic [Flow] origin into a new flow which
     * updates the [processingState] flow on flow start and on flow completion.
     *
     * @param origin The origin flow to wrap.
     * @param T The type of the flow to return.
     */
    private fun <T> handleProcessingState(origin: Flow<T>): Flow<T> {
        // onCompletion runs on success, on error and on cancellation, so every true is followed by
        // a false.
        return origin
            .onStart {
                processingState.emit(true)
            }
            .onCompletion {
                processingState.emit(false)
            }
    }
}

/** The call status the transaction events report for a decision the backend accepted. */
private const val CALL_STATUS_SUCCESS = "success"
