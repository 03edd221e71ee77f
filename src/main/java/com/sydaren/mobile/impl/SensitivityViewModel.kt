/*
 * Holds the transaction-detail screen state, fills it from a received TransactionInfoHistory and
 * signals one-off events through stateFlow. onTransactionInfoReceived must run before
 * updateSensitivityLevel, because that method reads the lateinit field. It also hands the
 * configuration to spViewModel, whose clearing this class ties to its own.
 */
package com.sydaren.mobile.impl

import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.transaction.model.SensitivityLevelUI
import com.sydaren.mobile.transaction.model.TransactionInfoHistory
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SensitivityViewModel(
    val spViewModel: SubViewModel,
    private val localSessionHandler: AppBlockedHost,
) :
    BaseViewModel<TransactionHistoryDetailState>(TransactionHistoryDetailState.createDefault()),
    SecurityViewEvent {

    /**
     * Set only by onTransactionInfoReceived, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var transactionInfoHistory: TransactionInfoHistory

    init {
        viewModelScope.launch {
            localSessionHandler.uiEvents.collect {
                // Every emission from the session handler replaces the event with LocalSession,
                // and the emitted value itself is ignored.
                stateFlow.update { it.copy(event = TransactionHistoryDetailEvent.LocalSession) }
            }
        }
        viewModelScope.launch {
            // Keeps the sub view model's state collected for the lifetime of this view model.
            spViewModel.stateFlow.collect {
            }
        }
    }

    override fun applyState(state: TransactionHistoryDetailState): TransactionHistoryDetailState {
        // Returns an unchanged copy, so no transformation of the state happens here.
        return state.copy()
    }

    override fun onTransactionInfoReceived(transactionInfoHistory: TransactionInfoHistory) {
        this.transactionInfoHistory = transactionInfoHistory
        spViewModel.applyInitialConfig(transactionInfoHistory.spConfiguration)
        viewModelScope.launch { updateSensitivityLevel() }
    }

    fun updateSensitivityLevel() {
        val sensitivityUI: SensitivityLevelUI =
            SensitivityLevelUI.fromSensitivityLevel(transactionInfoHistory.sensitivityLevel)
                ?: return
        stateFlow.update {
           it.copy( uiData = TransactionHistoryDetailUiData(TransactionDetails(
               transactionInfoHistory.decodedTransaction,
               sensitivityUI,
               debugDetailsVisible = false))
           )
        }
    }


    override fun clearTransactionInfo() {
         stateFlow.update {
            it.copy(event = TransactionHistoryDetailEvent.Clear)
        }
    }

    override fun onCleared() {
        // The sub view model is cleared first, then this one.
        spViewModel.onCleared()
        super.onCleared()
    }
}
