/*
 * Publishes the number of short transactions in the repository as a badge count, starting at 0.
 * Collection starts when the view model is constructed and stops when viewModelScope is cancelled.
 */
package com.sydaren.mobile.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.impl.EventLiveData
import com.sydaren.mobile.impl.TransactionsRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class TransactionBadgeViewModel @Inject constructor(
    private val transactionsRepository: TransactionsRepository
) : ViewModel() {
    private val badgeCount = EventLiveData(0)
    fun observeBadgeCount(): EventLiveData<Int> = badgeCount

    init {
        viewModelScope.launch {
            transactionsRepository.shortTransactions
                .map { it.size }
                .distinctUntilChanged()
                .collect {
                    observeBadgeCount().value = it
                }
        }
    }
}
