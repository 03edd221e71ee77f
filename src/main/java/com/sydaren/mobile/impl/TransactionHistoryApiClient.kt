/*
 * Fetches pages of a user's transaction history and the list of available history filters from a
 * REST service. Each call runs inside executeApi with the session key id and its expected response
 * type. Both calls pass the internal user id and instance id, read from the network session's
 * context when the call runs. They share one MobileRestService held in a delegated property and
 * built from the base URL.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.core.AbstractLTAPIClient
import com.sydaren.mobile.api.generated.models.LTJWTHeader
import com.sydaren.mobile.api.generated.models.LTTransactionHistoryAvailableFilterResponse
import com.sydaren.mobile.api.generated.models.LTTransactionHistoryListRequest
import com.sydaren.mobile.api.generated.models.LTTransactionHistoryListResponse
import kotlinx.coroutines.CoroutineDispatcher

class TransactionHistoryApiClient(
    baseUrl: String,
    configuration: ApiConfiguration,
    dispatcher: CoroutineDispatcher,
) : AbstractLTAPIClient(baseUrl, configuration, dispatcher), TransactionHistoryApi {

    private val service: MobileRestService by LazyFactory.create { MobileRestService(baseUrl) }

    override suspend fun fetchTransactionHistory(
        pagination: PagingParams,
        ascending: Boolean,
        filters: LTTransactionHistoryListRequest?,
    ) = executeApi(
        LTJWTHeader.Kid.SESSION,
        LTTransactionHistoryListResponse::class,
        Any::class,
    ) {
        // A null filter is replaced by a request built with a single null argument, so a non-null
        // request is always passed on.
        val request = filters ?: LTTransactionHistoryListRequest(null)
        // The ascending flag picks one of two direction strings, which is appended to a fixed
        // prefix string to form the sort argument below.
        val direction = if (ascending) dch.aa.b(33471) else dch.aa.b(33472)
        // This calls the fetchTransactionHistory overload that takes the service first, not this
        // method itself, with page and size taken from the paging params.
        fetchTransactionHistory(
            service,
            networkSession.sessionContext.internalUserId,
            networkSession.sessionContext.instanceId,
            pagination.page,
            pagination.size,
            dch.aa.b(33473) + direction,
            request,
        )
    }

    override suspend fun fetchAvailableFilters() = executeApi(
        LTJWTHeader.Kid.SESSION,
        LTTransactionHistoryAvailableFilterResponse::class,
        Any::class,
    ) {
        service.fetchFilterResponse(
            networkSession.sessionContext.internalUserId,
            networkSession.sessionContext.instanceId,
        )
    }
}
