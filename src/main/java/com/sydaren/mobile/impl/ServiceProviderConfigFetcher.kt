/*
 * Fetches the configuration for one service provider and pairs it with the index the caller passed
 * in; any non-success result gives null.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTSPConfigurationResponse

suspend fun ServiceProviderConfigFetcher(index: Int, spId: String, repository: TransactionHistoryViewModel): Pair<Int, LTSPConfigurationResponse?> {
    val result = repository.transactionApi.fetchSPDetails(spId)
    return index to if (result is ApiResult.Success<*>) result.value as LTSPConfigurationResponse? else null
}
