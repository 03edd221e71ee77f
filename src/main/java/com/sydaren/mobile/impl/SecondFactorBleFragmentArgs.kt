package com.sydaren.mobile.impl

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.sydaren.mobile.api.core.model.TransactionAssociation

/**
 * The arguments of the BLE second-factor step, under the keys its directions write ("userId",
 * "transactionAssociation"); the association may be null, the user id may not.
 */
class SecondFactorBleFragmentArgs(
    val internalUserId: String,
    val association: TransactionAssociation?,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SecondFactorBleFragmentArgs {
            bundle.classLoader = SecondFactorBleFragmentArgs::class.java.classLoader
            val userId = requireNotNull(bundle.getString("userId")) { "Argument \"userId\" is missing" }
            return SecondFactorBleFragmentArgs(
                userId,
                BundleCompat.getParcelable(bundle, "transactionAssociation", TransactionAssociation::class.java),
            )
        }
    }
}
