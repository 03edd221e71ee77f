/*
 * Loads configurations for every given provider id concurrently and returns them in comparator
 * order. Failed fetches stay in the list as nulls.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTSPConfigurationResponse
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

suspend fun ServiceProviderConfigLoader(spIds: Iterable<String>, repository: TransactionHistoryViewModel): List<LTSPConfigurationResponse?> = coroutineScope {
    // awaitAll starts the lazy deferreds itself, so all fetches run at once. Each result keeps its
    // index until ConfigIdComparator has sorted the list.
    spIds.mapIndexed { index, spId -> async(start = CoroutineStart.LAZY) { ServiceProviderConfigFetcher(index, spId, repository) } }
        .awaitAll()
        .sortedWith(ConfigIdComparator)
        .map(Pair<Int, LTSPConfigurationResponse?>::second)
}
