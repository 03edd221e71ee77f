/*
 * Adapts a flow of payload responses into a flow of TransactionInfoSign, converting each value
 * with fromPayloadData as it passes. Count and order are preserved, and each collect re-collects
 * upstream.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.transaction.model.TransactionInfoSign
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransactionInfoFlow (
    private val upstream: Flow<LTTransactionPayloadDataResponse>
) : Flow<TransactionInfoSign> {
    override suspend fun collect(collector: FlowCollector<TransactionInfoSign>) {
        upstream.collect(
            TransactionInfoCollector(
                collector
            )
        )
    }

    class TransactionInfoCollector(
        private val collector: FlowCollector<TransactionInfoSign>,
    ) : FlowCollector<LTTransactionPayloadDataResponse> {

        /**
         * An exception from fromPayloadData propagates out of collect and ends collection of the
         * upstream flow.
         */
        override suspend fun emit(value: LTTransactionPayloadDataResponse) {
            collector.emit(TransactionInfoSign.fromPayloadData(value))
        }
    }
}
