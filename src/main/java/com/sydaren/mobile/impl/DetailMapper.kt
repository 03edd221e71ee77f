package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTTransactionHistoryDetail

// Inner class for mapping a single detail item to indexed pair
internal class DetailMapper(
    private val index: Int,
    private val detail: LTTransactionHistoryDetail,
    private val viewModel: TransactionHistoryViewModel
) {
    /**
     * The index travels with the decoded detail so order survives concurrent decoding.
     */
    suspend fun decode(): Pair<Int, TransactionHistoryDetailUiObj> {
        val decoded = viewModel.parseTransactionHistoryResponseToViewObject(detail)
        return Pair(index, decoded)
    }
}
