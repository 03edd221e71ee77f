/*
 * Tracks a delayed activation and, once its time has passed, checks the session's clock-shift
 * status before moving activation progress to idle. Data arrives through onPersistedDataLoaded,
 * which replaces the shared persistedData and schedules a check. A future timestamp is persisted
 * and a countdown starts, and the countdown's liveData ends in handleShiftStatus when it reports
 * not running. A timestamp already past calls handleShiftStatus at once. That method refreshes
 * transactions first, then either shows an error for a shifted clock or sets progress to Idle.
 */
package com.sydaren.mobile.impl

import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.api.core.model.LocalTimeShiftedStatus
import com.sydaren.mobile.shared.model.AssociationDelayedPersistedData
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * View model for keeping track of an activation progress and
 * of the remaining time of a delayed activation.
 */
@Keep2
internal class ActivationViewModel(
    private val secureStorage: SecureStorage,
    private val transactionsRepository: TransactionsRepository,
    private val ltApiConfiguration: ApiConfiguration,
    override val countDownModel: CountDownModel
) : BaseViewModel<ActivationState>(ActivationState.initial()), ActivationHandler {

    val uiState = stateFlow.asStateFlow()

    /**
     * A timestamp of 0 makes scheduleActivationCheck do nothing until onPersistedDataLoaded
     * supplies real data.
     */
    private var persistedData: AssociationDelayedPersistedData = AssociationDelayedPersistedData(0)

    private fun scheduleActivationCheck() {
        if (persistedData.dateTimestampFinalActivation == 0L){
            return
        }

        if (persistedData.isFuture()) {
            // The countdown starts only after persist returns, since both run in order in one
            // coroutine.
            viewModelScope.launch {
                persistedData.persist(secureStorage)
                startCountDown()
            }
        } else {
            handleShiftStatus()
        }
    }

    private fun startCountDown() {
        countDownModel.start(persistedData.getRemainingSeconds())
        viewModelScope.launch {
            countDownModel.liveData
                .asFlow()
                .catch {
                    Logger.log(dch.aa.b(7578))
                }
                .collect { isRunning ->
                    if (isRunning) return@collect
                    // Every emission of false triggers a check, so one countdown that reports
                    // stopped twice runs the refresh twice.
                    handleShiftStatus()
                }
        }
    }


    fun handleShiftStatus() {
        // Does nothing while the activation time still lies ahead, whoever calls it.
        if (persistedData.isFuture()) return
        viewModelScope.launch {

            // Suspends until the transactions flow emits once, so the shift state is read only
            // after that. A failed fetch shows its error and leaves progress unchanged.
            bindFlow(transactionsRepository.refreshNetworkData()).firstOrNull() ?: return@launch

            // Read only after the refresh has emitted; a SHIFTED status ends with an error and
            // leaves progress as it was.
            if (ltApiConfiguration.networkSession.timeShiftedStatus == LocalTimeShiftedStatus.SHIFTED) {
                showError(FlowError(ErrorCode.UNKNOWN_ERROR.toLtError()))
                return@launch
            }

            stateFlow.update {
                it.copy(
                    progress = ActivationProgress.Idle()
                )
            }
        }
    }

    override fun reduce(state: ActivationState): ActivationState {
        return state.copy()
    }

    /**
     * Each call replaces the earlier data and schedules again, so repeated loads can start more
     * than one countdown collector.
     */
    fun onPersistedDataLoaded(data: AssociationDelayedPersistedData) {
        persistedData = data
        scheduleActivationCheck()
    }

    override fun onCleared() {
        // also clear the countdown model
        countDownModel.onCleared()
        // The countdown model is cleared before the base class clears its own state.
        super.onCleared()
    }
}
