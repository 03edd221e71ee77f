/*
 * Keeps two in-memory transaction lists, standard and extended, built from remote responses, plus
 * a loading flag around each remote call. Fetch, confirm and reject responses pass through
 * convertTransactions, which also records the biometric block state. emitTransactions then splits
 * the result into the two channels. Each channel is shared with replay 1, so refreshTransactions
 * and removeTransactionById can read back its last list. Failed confirm, reject and
 * single-transaction calls go through handleRejection, which always throws after updating that
 * state.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.core.model.LtApiResponseException
import com.sydaren.mobile.api.generated.models.LTTransactionListResponse
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.ui.transaction.TransactionInfo
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.withContext

@ith
internal class TransactionsRepositoryImpl(
    private val transactionsRemoteDatasource: TransactionsRemoteDatasource,
    private val transactionsIdentityRemoteDatasource: TransactionsIdentityRemoteDatasource,
    private val externalScope: CoroutineScope,
    private val secureStorage: SecureStorage,
    private val eventTracker: EventTracker,
    private val backgroundDispatcher: CoroutineDispatcher,
) : TransactionsRepository {

    /**
     * Transactions flow, which fetches all remote transactions each time it is collected.
     */
    private val transactionsFlow: Flow<LTTransactionListResponse> = flow {
        // Each collection makes a new remote call and emits at most one response; any non-success
        // result is thrown as LtApiResponseException.
        val result = transactionsRemoteDatasource.getTransactions()
        if (result is ApiResult.ApiResultSuccess) {
            emit(result.value)
        } else {
            throw LtApiResponseException(result)
        }
    }

    /**
     * With replay = 0, a loading value emitted while loadingFlow has no collector is dropped,
     * because loadingFlow subscribes here only while it is itself collected; it then keeps the
     * last value for new collectors.
     */
    private val loadingEvents = MutableSharedFlow<Boolean>(replay = 0)

    private val loadingFlow = loadingEvents.asSharedFlow()
        .shareIn(externalScope, SharingStarted.WhileSubscribed(), replay = 1)

    /**
     * Convenience SharedFlow, replaying the latest value so it can be read without a collector
     */
    private val standardTransactionsChannel = MutableSharedFlow<List<TransactionInfo>>(replay = 0)

    /**
     * Replays the last list to new collectors and keeps it in replayCache, which
     * latestTransactions reads; lists pushed into the channel while this flow has no collector
     * never reach that cache. The event is tracked only for lists with two or more entries.
     */
    override val standardTransactions = standardTransactionsChannel.asSharedFlow().onEach { transactions ->
        if (transactions.size > 1) eventTracker.track(TransactionEvents.multipleTransactionListViewed())
    }.shareIn(externalScope, SharingStarted.WhileSubscribed(), replay = 1)

    /**
     * Biometric Transactions, which are emitted after a remote fetch
     */
    private val biometricTransactionsChannel = MutableSharedFlow<List<TransactionInfo>>(replay = 0)

    /**
     * An event with the list size is tracked for every list that passes through, empty ones
     * included.
     */
    override val biometricTransactions = biometricTransactionsChannel.asSharedFlow().onEach { transactions ->
        eventTracker.track(ExtendedTransactionEvents.multipleExtendedTransactionList(transactions.size))
    }.shareIn(externalScope, SharingStarted.WhileSubscribed(), replay = 1)

    override val loadingState get() = loadingFlow

    /**
     * Returns the last replayed list, or a new empty list when nothing has been shared yet.
     */
    private fun latestTransactions(flow: SharedFlow<List<TransactionInfo>>): List<TransactionInfo> =
        flow.replayCache.lastOrNull() ?: ArrayList()

    /**
     * onStart emits true before the upstream runs, and onCompletion emits false whether the
     * upstream finishes, throws or is cancelled, so every started call ends with false.
     */
    private fun <T> Flow<T>.withLoadingState(): Flow<T> = onStart {
        loadingEvents.emit(true)
    }.onCompletion {
        loadingEvents.emit(false)
    }

    /**
     * Every converted response also updates the stored biometric block date before the entries are
     * mapped.
     */
    private suspend fun convertTransactions(data: LTTransactionListResponse): List<TransactionInfo> {
        persistBiometricBlock(data.blockBiometry)
        Logger.debug("Transactions updated, found : ${data.transactions.size}")
        return data.transactions.map(TransactionInfo.Companion::from)
    }

    private suspend fun persistBiometricBlock(isBlock: Boolean) {
        // The saved date is read first, and storage is written only on a change. Blocked with no
        // date stores the current time, and unblocked with a date clears it. Any other pair leaves
        // storage alone, so repeated blocked responses keep the first block date.
        val savedBlockDate = secureStorage.retrieveBiometricBlockDate()
        secureStorage.persistAfterBlock {
            if (isBlock && savedBlockDate == null) {
                saveBiometricBlockDate(Date())
            } else if (!isBlock && savedBlockDate != null) {
                saveBiometricBlockDate(null)
            }
        }
    }

    private suspend fun updateBiometricTransactions(response: LTTransactionListResponse) =
        withContext(backgroundDispatcher) {
            response.run {
                // One conversion feeds both channels, and emitTransactions keeps only the entries
                // matching each flag. For example, A extended, B standard and C extended but
                // expired gives standard [B] and biometric [A].
                val domainModel = convertTransactions(this)
                emitTransactions(domainModel, extended = false)
                emitTransactions(domainModel, extended = true)
            }
        }

    /**
     * Transactions refresh is used in order to emit 2 new values inside different flows, from the latest cached lists.
     * We differentiate standard remote transactions, and biometric transactions.
     */
    override suspend fun refreshTransactions() {
        // Re-emits the cached lists through emitTransactions, which drops entries whose isExpired
        // is now true and sorts again; nothing is fetched.
        latestTransactions(standardTransactions).also {
            emitTransactions(it, extended = false)
        }
        latestTransactions(biometricTransactions).also {
            emitTransactions(it, extended = true)
        }
    }

    override fun observeTransaction(externalId: String): Flow<LTTransactionPayloadDataResponse> =
        flow {
            // Success emits the payload, an ApiResultFailure goes through handleRejection, and any
            // other result is thrown.
            val result = transactionsRemoteDatasource.getTransaction(externalId)
            if (result is ApiResult.ApiResultSuccess) {
                emit(result.value)
            } else if (result is ApiResult.ApiResultFailure) {
                handleRejection(result, externalId)
            } else {
                throw LtApiResponseException(result)
            }
        }.withLoadingState()

    private suspend fun handleRejection(
        response: ApiResult.ApiResultFailure,
        transactionId: String
    ): Nothing {
        // Only a BIOMETRIC_BLOCKED code counts as blocked, so any other failure code clears a
        // saved block date.
        persistBiometricBlock(response.error.code == ErrorCode.BIOMETRIC_BLOCKED.code)
        val errorCode = response.error.code
        // For these four codes the transaction is removed from both cached lists before the error
        // is thrown; other codes leave the lists unchanged.
        if (errorCode == ErrorCode.TRANSACTION_ALREADY_CANCELED.code ||
            errorCode == ErrorCode.TRANSACTION_ALREADY_CONFIRMED.code ||
            errorCode == ErrorCode.TRANSACTION_ALREADY_CONSUMED.code ||
            errorCode == ErrorCode.TRANSACTION_ALREADY_EXPIRED.code
        ) {
            removeTransactionById(transactionId)
        }
        throw LtApiResponseException(response)
    }

    private suspend fun removeTransactionById(transactionId: String) = withContext(backgroundDispatcher) {
        // Keeps every entry whose id differs, so an unknown id re-emits the lists with only the
        // usual expiry filter applied.
        val idPredicate: (TransactionInfo) -> Boolean = { it.id != transactionId }
        emitTransactions(latestTransactions(standardTransactions), extended = false, extraPredicate = idPredicate)
        emitTransactions(latestTransactions(biometricTransactions), extended = true, extraPredicate = idPredicate)
    }

    override fun confirmTransaction(
        credential: Credential,
        transactionId: String,
        linkedAttributes: List<BaseAuthorizationAttribute>
    ): Flow<Unit> {
        return flow {
            // A non-empty linkedAttributes list selects the identity datasource, which takes the
            // id before the otp, the reverse of the standard call.
            val result = if (linkedAttributes.isNotEmpty()) {
                transactionsIdentityRemoteDatasource.confirmTransaction(transactionId, credential.otp)
            } else {
                transactionsRemoteDatasource.confirmTransaction(credential.otp, transactionId)
            }
            if (result is ApiResult.ApiResultSuccess) {
                // The success response is a full transaction list, which replaces both cached
                // lists before Unit is emitted.
                updateBiometricTransactions(result.value)
                emit(Unit)
            } else if (result is ApiResult.ApiResultFailure) {
                handleRejection(result, transactionId)
            } else {
                throw LtApiResponseException(result)
            }
        }.withLoadingState()
    }

    override fun rejectTransaction(
        credential: Credential,
        transactionId: String,
        linkedAttributes: List<BaseAuthorizationAttribute>
    ): Flow<Unit> {
        return flow {
            val result = if (linkedAttributes.isNotEmpty()) {
                // Only the identity path sends the attributes, converted by toDataRequests; the
                // standard path passes the whole credential rather than just its otp.
                transactionsIdentityRemoteDatasource.rejectTransaction(
                    transactionId,
                    credential.otp,
                    attributes = linkedAttributes.toDataRequests()
                )
            } else {
                transactionsRemoteDatasource.rejectTransaction(credential, transactionId)
            }
            if (result is ApiResult.ApiResultSuccess) {
                updateBiometricTransactions(result.value)
                emit(Unit)
            } else if (result is ApiResult.ApiResultFailure) {
                handleRejection(result, transactionId)
            } else {
                throw LtApiResponseException(result)
            }
        }.withLoadingState()
    }

    override fun watchLoadingState(): Flow<Unit> = flow {
        // transactionsFlow emits once per collection, so this flow refreshes both lists once,
        // emits one Unit and completes.
        transactionsFlow.collect { data ->
            updateBiometricTransactions(data)
            emit(Unit)
        }
    }.withLoadingState()

    private suspend fun emitTransactions(
        withData: List<TransactionInfo>,
        extended: Boolean,
        extraPredicate: (TransactionInfo) -> Boolean = { true }
    ) {
        (if (extended) biometricTransactionsChannel else standardTransactionsChannel).emit(
            withData.asSequence().filter {
                // Each channel receives only entries whose isExtended matches it, that are not
                // expired and that pass extraPredicate, sorted by TransactionDateComparator.
                it.isExtended == extended && !it.isExpired && extraPredicate(it)
            }.sortedWith(TransactionDateComparator()).toList()
        )
    }
}
