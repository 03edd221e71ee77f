/*
 * Builds the navigation actions that lead away from the BLE second-factor screen, each as a
 * NavDirections value that pairs a navigation resource action id with an argument Bundle. Callers
 * use the companion factory, get a data-class direction back, and a navigation controller later
 * reads its actionId and arguments. Each arguments getter picks between the Parcelable and
 * Serializable put methods for object-typed values at runtime, and throws when a type supports
 * neither. The SecondFactor action resolves its keys through StringTable, while the other three
 * actions use literal keys.
 */
package com.sydaren.mobile.ui.flowlogin.secondfactor.ble

import android.os.Bundle
import android.os.Parcelable
import com.sydaren.mobile.R
import com.sydaren.mobile.api.core.model.TransactionAssociation
import com.sydaren.mobile.impl.Keep2
import androidx.navigation.NavDirections
import com.sydaren.mobile.shared.model.LoginAuthTypeParams
import com.sydaren.mobile.shared.model.LoginFlowData
import java.io.Serializable
import com.sydaren.mobile.impl.StringTable

@Keep2
class SecondFactorBleDirections {
    /**
     * Each method passes its parameters straight into the matching data class constructor, in the
     * same order, and adds no logic of its own.
     */
    companion object Factory {
        fun toSecondFactor(
            type: LoginAuthTypeParams,
            userId: String,
            contactInfo: String?,
            transactionAssociation: TransactionAssociation?
        ): NavDirections =
            ActionSecondFactorBLEFragmentToSecondFactorFragment(type, userId, contactInfo, transactionAssociation)

        /**
         * Navigates back to the same BLE fragment with a fresh set of second-factor arguments,
         * using the self action id.
         */
        fun selfAction(
            type: LoginAuthTypeParams,
            userId: String,
            contactInfo: String?,
            transactionAssociation: TransactionAssociation?
        ): NavDirections =
            ActionSecondFactorBLEFragmentSelf(type, userId, contactInfo, transactionAssociation)

        fun toBiometricsUsage(loginFlowData: LoginFlowData, canBack: Boolean): NavDirections =
            ActionSecondFactorBLEFragmentToBiometricsUsageFragment(loginFlowData, canBack)

        fun toCreatePinCodeWrapper(loginFlowData: LoginFlowData, canBack: Boolean): NavDirections =
            ActionSecondFactorBLEFragmentToCreatePinCodeWrapperFragment(loginFlowData, canBack)
    }

    /**
     * Being a data class, two instances built from equal field values compare equal and share a
     * hash code.
     */
    data class ActionSecondFactorBLEFragmentToSecondFactorFragment(
        val type: LoginAuthTypeParams,
        val userId: String,
        val contactInfo: String?,
        val transactionAssociation: TransactionAssociation?
    ) : NavDirections {
        override val actionId = R.id.action_secondFactorBLEFragment_to_secondFactorFragment

        /**
         * A new Bundle is built on every read of arguments, so changes made to one returned Bundle
         * never show up in the next.
         */
        override val arguments: Bundle get() = Bundle().apply {
            // The check runs on the declared class, not on the runtime object, so every call takes
            // the same branch and only one of the two put methods can run in a given build.
            if (Parcelable::class.java.isAssignableFrom(LoginAuthTypeParams::class.java)) {
                // The keys are the ones SecondFactorFragmentArgs reads, so renaming one here
                // splits the two sides apart.
                putParcelable(StringTable.StringLookup.get(6669), type as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(LoginAuthTypeParams::class.java)) {
                putSerializable(StringTable.StringLookup.get(6669), type as Serializable)
            } else {
                // Reached only when LoginAuthTypeParams implements neither interface; the
                // exception then surfaces each time arguments is read, not when the direction is
                // constructed.
                throw UnsupportedOperationException(LoginAuthTypeParams::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }

            // These keys come from the same lookup table as the type key, so the receiving side
            // has to resolve the same entries to find the values.
            putString(StringTable.StringLookup.get(6671), userId)

            // contactInfo may be null; putString stores the null under its key rather than leaving
            // the key out, so the key is present either way.
            putString(StringTable.StringLookup.get(6672), contactInfo)

            if (Parcelable::class.java.isAssignableFrom(TransactionAssociation::class.java)) {
                // The nullable cast lets a null transactionAssociation through, storing null under
                // the key instead of failing the cast.
                putParcelable(StringTable.StringLookup.get(6673), transactionAssociation as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(TransactionAssociation::class.java)) {
                putSerializable(StringTable.StringLookup.get(6673), transactionAssociation as Serializable?)
            } else {
                throw UnsupportedOperationException(TransactionAssociation::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
        }

    }

    data class ActionSecondFactorBLEFragmentSelf(
        val type: LoginAuthTypeParams,
        val userId: String,
        val contactInfo: String?,
        val transactionAssociation: TransactionAssociation?
    ) : NavDirections {
        override val actionId = R.id.action_secondFactorBLEFragment_self

        /**
         * Same layout as the SecondFactor action, but with the literal keys "type", "userId",
         * "contactInfo" and "transactionAssociation", which the reader on the receiving side has
         * to match.
         */
        override val arguments: Bundle get() = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(LoginAuthTypeParams::class.java)) {
                putParcelable("type", type as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(LoginAuthTypeParams::class.java)) {
                putSerializable("type", type as Serializable)
            } else {
                throw UnsupportedOperationException(LoginAuthTypeParams::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }

            putString("userId", userId)

            putString("contactInfo", contactInfo)

            if (Parcelable::class.java.isAssignableFrom(TransactionAssociation::class.java)) {
                putParcelable("transactionAssociation", transactionAssociation as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(TransactionAssociation::class.java)) {
                putSerializable("transactionAssociation", transactionAssociation as Serializable?)
            } else {
                throw UnsupportedOperationException(TransactionAssociation::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }

    /**
     * Carries the whole LoginFlowData forward, plus canBack, which the destination receives as a
     * plain boolean.
     */
    data class ActionSecondFactorBLEFragmentToBiometricsUsageFragment(val loginFlowData: LoginFlowData, val canBack: Boolean
    ) : NavDirections {
        override val actionId = R.id.action_secondFactorBLEFragment_to_biometricsUsageFragment

        override val arguments: Bundle get() = Bundle().apply {
            // Parcelable is tested first, so a class that implements both interfaces is always
            // written with putParcelable, here and in every other getter.
            if (Parcelable::class.java.isAssignableFrom(LoginFlowData::class.java)) {
                putParcelable("loginFlowData", loginFlowData as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(LoginFlowData::class.java)) {
                putSerializable("loginFlowData", loginFlowData as Serializable)
            } else {
                throw UnsupportedOperationException(LoginFlowData::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }

            putBoolean("canBack", canBack)
        }
    }

    /**
     * Takes the same arguments as the biometrics direction; only actionId differs, so both
     * destinations read identical keys.
     */
    data class ActionSecondFactorBLEFragmentToCreatePinCodeWrapperFragment(
        val loginFlowData: LoginFlowData,
        val canBack: Boolean
    ) : NavDirections {
        override val actionId = R.id.action_secondFactorBLEFragment_to_createPinCodeWrapperFragment

        override val arguments: Bundle get() = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(LoginFlowData::class.java)) {
                putParcelable("loginFlowData", loginFlowData as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(LoginFlowData::class.java)) {
                putSerializable("loginFlowData", loginFlowData as Serializable)
            } else {
                throw UnsupportedOperationException(LoginFlowData::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }

            putBoolean("canBack", canBack)
        }
    }

}
