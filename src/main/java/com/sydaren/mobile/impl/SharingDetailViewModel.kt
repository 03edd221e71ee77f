/*
 * Loads one sharing-history record and exposes it as screen state. initialize stores the share id
 * and flow type, then starts loadSharingDetails. That method fetches the record through
 * identityApi, turns a successful result into FlowData and writes it into stateFlow. Any other
 * result goes to wrapRequest as an error. Separately, UI events from localSessionHandler close the
 * screen, but only in a WALLET flow.
 */
package com.sydaren.mobile.impl

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SharingDetailViewModel(
    private val backgroundDispatcher: CoroutineDispatcher,
    private val identityApi: IdentityService,
    private val localSessionHandler: AppBlockedHost
) : BaseViewModel<FlowState>(FlowState.empty()), SharingDetailContract {

    /**
     * Returns an unchanged copy, so calls that pass through reduce leave the state's data as it
     * was.
     */
    override fun reduce(state: FlowState): FlowState {
        return state.copy()
    }

    /**
     * Set by initialize. While null, loading shows UNKNOWN_ERROR instead of fetching.
     */
    private var originalShareId: String? = null

    init {
        viewModelScope.launch {
            localSessionHandler.uiEvents.collect {
                // The flow type is read at the moment each event arrives, so events that come
                // before initialize sets WALLET are ignored.
                if (state.value.getFlowType() == FlowType.WALLET) {
                    stateFlow.update { reduce(it).apply { postEvent(FlowEvent.Closed) } }
                }
            }
        }
    }

    private suspend fun loadSharingDetails() {
        // Both the fetch and the label mapping run on backgroundDispatcher, not on the scope's own
        // dispatcher.
        withContext(backgroundDispatcher) {
            originalShareId?.let { shareId ->
                flow { emit(identityApi.getSharingHistoryDetail(shareId)) }
                    .map {
                        // A non-success result is thrown, so the failure leaves map and reaches
                        // wrapRequest, which shows it, instead of becoming FlowData.
                        if (it is ApiResult.Success) {
                            FlowData(
                                recipient = it.value.requestor,
                                sharingDate = it.value.sharingDate.toDate(),
                                // Resolve every detail label concurrently, then restore the original order.
                                informations = coroutineScope {
                                    it.value.detail.mapIndexed { index, detail ->
                                        async(start = CoroutineStart.LAZY) {
                                            // Each label carries its index, so the sort restores
                                            // input order; for details 0, 1, 2 the labels come out
                                            // as 0, 1, 2. A detail without a localizedName gets
                                            // the dch.aa.b(39697) text.
                                            Pair(
                                                index,
                                                detail.definition?.localizedName
                                                    ?: dch.aa.b(39697)
                                            )
                                        }
                                    }.awaitAll()
                                        .sortedBy { labeledValue -> labeledValue.first }
                                        .map { labeledValue -> labeledValue.second }
                                },
                                status = it.value.status
                            )
                        } else throw ApiFailureException(FlowError(it.ltError()))
                    }
                    .let { wrapRequest(it) }
                    .onEach { data -> stateFlow.update { it.copy(data = data) } }
                    .collect()

            } ?: showError(FlowError(ErrorCode.UNKNOWN_ERROR.toLtError()))
        }
    }


    override fun initialize(originalShareId: String, flowType: FlowType) {
        // The id must be stored before the load starts, because loadSharingDetails reads it.
        // Calling initialize again replaces the id and starts another load.
        this.originalShareId = originalShareId
        stateFlow.update {
            it.copy(flowType = flowType)
        }
        viewModelScope.launch {
            loadSharingDetails()
        }
    }
}
