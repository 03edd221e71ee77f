package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTIdentityData
import com.sydaren.mobile.shared.model.identity.WalletAttributeTreeNode

/** The wallet's attribute trees, kept once loaded so that screens share them. */
interface CachedIdentityRepository {
    /** Starts loading the tree of [identityData] without waiting for it. */
    fun prefetchNode(identityData: LTIdentityData)

    /** The tree of [identityData], loaded once. */
    suspend fun resolveNode(identityData: LTIdentityData): Result<WalletAttributeTreeNode>

    suspend fun clearCache()
}
