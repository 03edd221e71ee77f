package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTIdentityData

/**
 * Service for dumping identity properties and pages and for updating identity data.
 */
public interface IdentityDumpApi {
    suspend fun dumpProperties(
        filterPropertyNames: List<String>?,
        dumpType: DumpType,
    )

    suspend fun dumpPages(
        path: String,
        dumpType: DumpType,
        pageSize: Int?,
    )

    suspend fun updateIdentity(identityData: LTIdentityData)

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
