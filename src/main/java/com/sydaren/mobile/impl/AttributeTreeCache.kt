/*
 * Caches attribute tree nodes by node id and loads each one through the identity dump API. Callers
 * go through resolveNode. A Loaded entry is returned directly, and a Loading entry's deferred is
 * awaited. Otherwise fetchNode starts a load and publishes it as Loading. Once a result arrives, a
 * success is stored as Loaded and a failure removes the entry, so a later call fetches again.
 * prefetchNode runs the same path on a background scope.
 */
package com.sydaren.mobile.impl

import android.util.LruCache
import com.sydaren.mobile.api.generated.models.LTIdentityData
import com.sydaren.mobile.shared.model.identity.WalletAttributeTreeNode
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class AttributeTreeCache(
    private val attributeDumpManager: IdentityDumpApi,
    private val backgroundDispatcher: CoroutineDispatcher,
) : CachedIdentityRepository {

    /**
     * With capacity Int.MAX_VALUE and the default size of one per entry, entries are not dropped
     * by count in practice; only clearCache or removeCached removes them.
     */
    private val nodeCache = LruCache<String, LoadState>(Int.MAX_VALUE)

    private val mutex = Mutex()
    /**
     * SupervisorJob keeps one failing prefetch from cancelling the other prefetch coroutines on
     * this scope.
     */
    private val scope = CoroutineScope(backgroundDispatcher + SupervisorJob())

    override fun prefetchNode(identityData: LTIdentityData) {
        scope.launch {
            resolveNode(identityData)
        }
    }

    override suspend fun resolveNode(identityData: LTIdentityData): Result<WalletAttributeTreeNode> {
        val key = identityData.nodeId
        val value = getCached(key)
        val result: Result<WalletAttributeTreeNode> = when (value) {
            is LoadState.Loading -> value.job.await()
            is LoadState.Loaded -> Result.success(value.data)
            else -> fetchNode(identityData)
        }
        // Keep successful loads, drop the pending entry when loading failed.
        when {
            // Example: a caller that awaited another caller's successful Loading job replaces that
            // Loading entry with Loaded; an entry that was already Loaded is left as it is.
            result.getOrNull() != null && value !is LoadState.Loaded -> {
                putCached(key, LoadState.Loaded(result.getOrNull()!!))
            }

            // Reached on failure when the entry was not Loaded; removing it lets the next
            // resolveNode start a new fetch.
            value !is LoadState.Loaded -> {
                removeCached(key)
            }
        }
        return result
    }

    override suspend fun clearCache() = mutex.withLock {
        nodeCache.evictAll()
    }

    private suspend fun fetchNode(identityData: LTIdentityData): Result<WalletAttributeTreeNode> {
        return withContext(backgroundDispatcher) {
            val key = identityData.nodeId
            // The async runs in withContext's scope, so withContext returns only after this load
            // completes.
            val job = async {
                attributeDumpManager.updateIdentity(identityData)
            }
            // Publish the in-flight job so concurrent callers await the same load.
            putCached(key, LoadState.Loading(job))
            job.await()
        }
    }

    /**
     * Each helper holds the mutex for one map operation only, so the lookup in resolveNode and its
     * later put or remove are separate locked steps.
     */
    private suspend fun getCached(id: String) = mutex.withLock {
        nodeCache.get(id)
    }

    private suspend fun removeCached(id: String): LoadState? = mutex.withLock {
        nodeCache.remove(id)
    }

    private suspend fun putCached(id: String, data: LoadState): LoadState? = mutex.withLock {
        nodeCache.put(id, data)
    }

    private sealed class LoadState {

        /**
         * Holds the shared deferred load that concurrent resolveNode callers await.
         */
        data class Loading(val job: Deferred<Result<WalletAttributeTreeNode>>) : LoadState()

        data class Loaded(val data: WalletAttributeTreeNode) : LoadState()
    }
}
