/*
 * Fetches identity data from IdentityService one page at a time and returns it either as flat
 * lists or as a tree of WalletAttributeTreeNode. Both list fetches call themselves once per page,
 * passing along the items gathered so far. They stop at the last page, or after a single page when
 * a DumpPage is requested. Tree building calls itself over each non-simple node's child pages and
 * builds every child's subtree concurrently on backgroundDispatcher. Any non-success API result
 * becomes a failed Result wrapping LtApiResponseException.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.core.model.LtApiResponseException
import com.sydaren.mobile.api.generated.models.LTIdentityData
import com.sydaren.mobile.api.generated.models.LTUserIdentityPropertyResponse
import com.sydaren.mobile.shared.model.identity.WalletAttributeTreeNode
import com.sydaren.mobile.impl.IdentityDumpApi.DumpType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

internal class IdentityTreeRepository(
    private val identityApi: IdentityService,
    private val backgroundDispatcher: CoroutineDispatcher
) : IdentityDumpApi {

    override suspend fun dumpProperties(
        filterPropertyNames: List<String>?,
        dumpType: DumpType?
    ): Result<PagedResult<LTIdentityData>> {

        val filter = filterPropertyNames?.let { PropertyFilter(it) }
        // Only DumpPage carries a start page, so a null dumpType or DumpAll starts at page 0.
        val startPageNumber = (dumpType as? DumpType.DumpPage)?.pageToDump ?: 0
        // A null dumpType is treated as DumpAll, so every page is fetched.
        val pageable = dumpType ?: DumpType.DumpAll

        return fetchPropertyPages(filter, startPageNumber, pageable)
    }

    private suspend fun fetchPropertyPages(
        filter: PropertyFilter?,
        pageNumber: Int = 0,
        pageable: DumpType,
        cumulator: ArrayList<LTIdentityData> = ArrayList()
    ): Result<PagedResult<LTIdentityData>> {

        val pagination = Pagination(pageNumber, 10)

        val result = identityApi.getUserIdentityProperties(pagination, filter)
        if (result !is ApiResult.Success)
            return Result.failure(LtApiResponseException(result))

        // NotFound and PendingImport end the fetch at once, and any pages already gathered in
        // cumulator are not returned.
        val state = when (val stateValue = result.value) {
            is WalletState.NotFound -> return Result.success(PagedResult.Empty)
            is WalletState.PendingImport -> return Result.success(PagedResult.Failure)
            is WalletState.Loaded -> stateValue
        }

        // cumulator is the same list across all recursive calls and is filled in place.
        cumulator.addAll(state.response.data.map { it.firstData })

        val isLastPage = PaginationUtils.isLast(state.response.pagination)

        // A DumpPage stops after its one page even if more remain, and isLastPage tells the caller
        // whether another page exists.
        if (isLastPage || pageable is DumpType.DumpPage) {
            val result = PropertyPage(
                data = cumulator,
                isLastPage = isLastPage,
            )
            return Result.success(PagedResult.Success(result))
        }

        // The next call requests the following page with the same filter and the same cumulator.
        return fetchPropertyPages(filter, pageNumber + 1, pageable, cumulator)
    }

    override suspend fun dumpPages(path: String, dumpType: DumpType?, pageSize: Int?): Result<IdentityPage> {

        val startPageNumber = (dumpType as? DumpType.DumpPage)?.pageToDump
        // Without an explicit size, pages of 10 items are requested.
        val pageSize = pageSize ?: 10

        return fetchIdentityPages(path, startPageNumber, pageSize, dumpType)
    }

    private suspend fun fetchIdentityPages(
        userId: String,
        pageNumber: Int?,
        maxPageSize: Int,
        pagination: DumpType?,
        cumulator: List<LTIdentityData> = emptyList()
    ): Result<IdentityPage> {

        val pageNumberValue = pageNumber ?: 0
        // The accumulator is copied, so each call appends to its own list.
        val response = cumulator.toMutableList()
        val startPagination = Pagination(page = pageNumberValue, pageSize = maxPageSize)

        val result = identityApi.getIdentityDataList(startPagination, userId, null)
        if (result !is ApiResult.Success) {
            return Result.failure(LtApiResponseException(result))
        }

        response += result.value.data

        // This is true whenever a single page was requested, not only for page 0.
        val isFirstPage: Boolean = pagination is DumpType.DumpPage
        val isLastPage = PaginationUtils.isLast(result.value.pagination)

        // For example, DumpPage with pageToDump 2 fetches only page 2, and hasNextPage stays true
        // unless page 2 is the last page.
        val callDone = (isLastPage || isFirstPage)

        if (callDone) {
            val userIdentityPage = IdentityPage(
                data = response,
                hasNextPage = !isLastPage,
            )
            return Result.success(userIdentityPage)
        }

        return fetchIdentityPages(userId, pageNumberValue + 1, maxPageSize, pagination, response)
    }

    override suspend fun updateIdentity(identityData: LTIdentityData): Result<WalletAttributeTreeNode> {
        return buildTree(identityData)
    }

    private suspend fun buildTree(
        identityData: LTIdentityData,
        pageNumber: Int = 0,
        listNode: List<WalletAttributeTreeNode> = emptyList(),
        deepLevel: Int = 0
    ): Result<WalletAttributeTreeNode> {
        // SIMPLE nodes are leaves, so they need no API call.
        if (identityData.type == LTIdentityData.Type.SIMPLE)
            return Result.success(WalletAttributeTreeNode(identityData, deepLevel = deepLevel))

        // Children sit one level below this node, while the node itself keeps deepLevel.
        val newDeepLevel = deepLevel + 1

        val pagination = Pagination(pageNumber, 10)
        val result = identityApi.getIdentityData(pagination, identityData.nodeId)

        if (result !is ApiResult.Success)
            return Result.failure(LtApiResponseException(result))

        val childs = result.value.childs
        val childList = childs?.data ?: emptyList()

        // getOrElse returns from buildTree early with the first child failure.
        val newChildList: List<WalletAttributeTreeNode> = loadChildNodes(childList, newDeepLevel)
            .getOrElse { return Result.failure(it) }

        val aggregatedList = listNode + newChildList

        // pageNumber is zero-based, so with totalPages 3 the fetch stops after page 2. Missing
        // childs or pagination counts as a single page.
        val reachedLastPage =
            (pageNumber + 1) >= (childs?.pagination?.totalPages ?: 1)

        if (reachedLastPage)
            return Result.success(WalletAttributeTreeNode(identityData, aggregatedList, deepLevel))

        // The node's next child page is fetched, with the children gathered so far carried in
        // listNode.
        return buildTree(identityData, pageNumber + 1, aggregatedList, deepLevel)
    }

    private suspend fun loadChildNodes(
        childList: List<LTUserIdentityPropertyResponse>,
        deepLevel: Int
    ): Result<List<WalletAttributeTreeNode>> {
        return try {
            // Children are built concurrently, then put back in their original order.
            val childNodes = withContext(backgroundDispatcher) {
                coroutineScope {
                    childList
                        .mapIndexed { index: Int, node ->
                            async(start = CoroutineStart.LAZY) {
                                // getOrThrow turns a child's failed Result into an exception. That
                                // exception cancels the sibling jobs in coroutineScope and reaches
                                // the catch below.
                                Pair(index, buildTree(node.firstData, deepLevel = deepLevel).getOrThrow())
                            }
                        }
                        .awaitAll()
                        .sortedBy { it.first }
                        .map { it.second }
                }
            }
            Result.success(childNodes)
        } catch (e: LtApiResponseException) {
            Result.failure(e)
        }
    }
}
