/*
 * Lists the steps of a wallet attribute-sharing flow as session items, from Initial through
 * selection and validation to Cleared, with the selection and validation steps carrying the data
 * each needs.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTSPConfigurationResponse
import com.sydaren.mobile.api.generated.models.LTUserIdentityPropertyResponse
import com.sydaren.mobile.shared.model.identity.SharingAttributeSelected
import com.sydaren.mobile.shared.model.identity.WalletAttributeTreeNode

sealed class WalletSelectionState : SessionItem() {
    /**
     * Initial and Cleared are plain classes, so equality is by instance and two new Initial
     * objects compare unequal.
     */
    class Initial : WalletSelectionState()
    data class History(
        val id: String,
        val rootAttribute: WalletAttributeTreeNode,
        val selectedPath: List<String>,
    ) : WalletSelectionState()

    data class AttributeSelection(
        val id: String,
        val property: LTUserIdentityPropertyResponse,
        val propertyPath: List<String>,
    ) : WalletSelectionState()

    class ServiceProviderSelection(
        val spName: String?,
    ) : WalletSelectionState() {
        /**
         * Equality depends only on spName, so two selections with the same name, or both null, are
         * equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ServiceProviderSelection) return false
            return spName == other.spName
        }

        /**
         * A null name hashes to 0, which keeps two null-named selections consistent with equals.
         */
        override fun hashCode(): Int = spName?.hashCode() ?: 0

        override fun toString(): String = dch.aa.b(11851) + spName + ")"
    }

    data class Validate(
        val id: String,
        val spConfig: LTSPConfigurationResponse?,
        val sharingNodes: List<SharingAttributeSelected>,
        val jumpedSelection: Boolean,
    ) : WalletSelectionState()

    class Cleared : WalletSelectionState()
}
