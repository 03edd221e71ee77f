/*
 * Fills the filters' service provider items from an available-filter response. Missing provider
 * ids give an empty list. Otherwise configurations are loaded and failed ones dropped, then the
 * rest are grouped by name and sorted.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTSPConfigurationResponse
import com.sydaren.mobile.api.generated.models.LTTransactionHistoryAvailableFilterResponse
import com.sydaren.viewmodel.transactionhistory.filter.TransactionHistoryFilterItem.ServiceProvider
import com.sydaren.viewmodel.transactionhistory.filter.TransactionHistoryFilters

suspend fun ServiceProviderFilterApplier(filters: TransactionHistoryFilters, response: LTTransactionHistoryAvailableFilterResponse, repository: TransactionHistoryViewModel): TransactionHistoryFilters {
    val spIds = response.spIds
    if (spIds == null) {
        return filters.copy(serviceProviderItems = emptyList())
    }

    val spItems = ServiceProviderConfigLoader(spIds, repository)

    // For example, configs (A, 1), (A, 2) and (B, 3) become ServiceProvider(A, [1, 2]) and
    // ServiceProvider(B, [3]), so one entry covers every id that shares a name.
    return filters.copy(serviceProviderItems = spItems?.filterNotNull()
        ?.groupBy(LTSPConfigurationResponse::name)
        ?.map { (key, value) -> ServiceProvider(key, value.map(LTSPConfigurationResponse::id)) }
        ?.sortedWith(ServiceProviderComparator)
        .orEmpty())
}
