/*
 * Reads a WalletAttributeTreeNode stored as a Parcelable under a Bundle key and serves as the
 * rootNode read function. It uses typed getParcelable on API 33 and later, and otherwise returns
 * null for a missing key or any other Parcelable type.
 */
package com.sydaren.mobile.impl

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import com.sydaren.mobile.shared.model.identity.WalletAttributeTreeNode

internal object WalletNodeArgReader : (Bundle, String) -> WalletAttributeTreeNode? {

    override fun invoke(
        thisRef: Bundle,
        property: String
    ): WalletAttributeTreeNode? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            thisRef.getParcelable(property, WalletAttributeTreeNode::class.java)
        } else {
            @Suppress("DEPRECATION")
            val any = thisRef.getParcelable<Parcelable>(property)
            if (any is WalletAttributeTreeNode) any else null
        }

}
