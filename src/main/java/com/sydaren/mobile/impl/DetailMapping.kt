/*
 * Decodes each transaction history detail into a UI object concurrently, one lazy async child per
 * detail. It then sorts the results by their captured input index and drops the index.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTTransactionHistoryDetail
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

// Inner class for mapping details in parallel
internal class DetailMapping(
    private val details: Iterable<LTTransactionHistoryDetail>,
    private val viewModel: TransactionHistoryViewModel
) {
    /**
     * Because of coroutineScope, a failure in any one decode cancels the other children and is
     * rethrown here.
     */
    suspend fun map(): List<TransactionHistoryDetailUiObj> = coroutineScope {
        details.mapIndexed { index, detail ->
            async(start = CoroutineStart.LAZY) {
                // The lazy children start only when awaitAll runs.
                DetailMapper(index, detail, viewModel).decode()
            }
        }.awaitAll().sortedWith(IndexPairComparator())
            .map { it.second }
    }
}
