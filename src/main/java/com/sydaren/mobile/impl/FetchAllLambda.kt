/*
 * Fetches every item as its own lazily started async job and waits for all of them.
 */
package com.sydaren.mobile.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class FetchAllLambda(
    private val items: Iterable<Any?>,
    private val viewModel: IdentityAttributesViewModel
) {

    suspend fun CoroutineScope.invoke(): List<Any?> {
        // Each job returns its input index paired with the fetch result.
        val deferred = items.mapIndexed { index, response ->
            async(
                start = CoroutineStart.LAZY
            ) {
                IndexedFetchLambda(index, response, viewModel).run {
                    fetch()
                }
            }
        }
        // Results are put back into the order of the input items
        return deferred.awaitAll().sortedWith(IndexComparator).map { it.second }
    }
}
