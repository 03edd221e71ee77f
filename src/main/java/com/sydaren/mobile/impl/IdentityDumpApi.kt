package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTIdentityData
import com.sydaren.mobile.api.generated.models.LTPaginationResponse
import com.sydaren.mobile.shared.model.identity.WalletAttributeTreeNode

/**
 * Service for dumping identity properties and pages and for updating identity data.
 */
public interface IdentityDumpApi {
    suspend fun dumpProperties(
        filterPropertyNames: List<String>?,
        dumpType: DumpType?,
    ): Result<PagedResult<LTIdentityData>>

    suspend fun dumpPages(
        path: String,
        dumpType: DumpType?,
        pageSize: Int?,
    ): Result<IdentityPage>

    suspend fun updateIdentity(identityData: LTIdentityData): Result<WalletAttributeTreeNode>

    /**
     * Sealed, so a when over DumpType covers DumpAll and DumpPage and needs no else branch.
     */
    sealed class DumpType {
        object DumpAll : DumpType()

        data class DumpPage(
            val pageToDump: Int,
        ) : DumpType()
    }
}

/** One or more pages of a property's data; [hasNextPage] tells whether the backend holds more. */
data class IdentityPage(val data: List<LTIdentityData>, val hasNextPage: Boolean)

/** The properties of the wallet gathered so far, and whether the last page was reached. */
data class PropertyPage(val data: List<LTIdentityData>, val isLastPage: Boolean)

/** What a dump of the wallet's properties gives: the pages, no wallet, or a wallet not ready. */
sealed class PagedResult<out T> {
    data class Success<T>(val page: PropertyPage) : PagedResult<T>()
    object Empty : PagedResult<Nothing>()
    object Failure : PagedResult<Nothing>()
}

object PaginationUtils {
    /** Whether [pagination] describes the last page (pages are counted from 0). */
    fun isLast(pagination: LTPaginationResponse): Boolean = pagination.currentPage + 1 >= pagination.totalPages
}
