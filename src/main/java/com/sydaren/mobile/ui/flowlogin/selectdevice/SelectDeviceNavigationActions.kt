/*
 * Builds the two navigation directions that lead from the device-selection screen to a
 * second-factor screen, either the standard one or the BLE one. Each is a data class implementing
 * NavDirections that holds the same four values and turns them into a Bundle when its arguments
 * are read. The companion factories are the entry points; they hide the concrete class behind
 * NavDirections. The two classes differ only in the action id and in where their Bundle keys come
 * from.
 */
package com.sydaren.mobile.ui.flowlogin.selectdevice

import android.os.Bundle
import android.os.Parcelable
import com.sydaren.mobile.R
import com.sydaren.mobile.api.core.model.TransactionAssociation
import com.sydaren.mobile.impl.Keep2
import androidx.navigation.NavDirections
import com.sydaren.mobile.shared.model.LoginAuthTypeParams
import java.io.Serializable
import com.sydaren.mobile.impl.StringTable

@Keep2
internal class SelectDeviceNavigationActions {
    /**
     * Equality and hashCode cover only the four constructor values, so two instances with equal
     * values are equal.
     */
    data class SecondFactorAction(
        val type: LoginAuthTypeParams,
        val userId: String,
        val contactInfo: String?,
        val transactionAssociation: TransactionAssociation?
    ) : NavDirections {

        /**
         * Declared in the class body rather than the constructor, so the generated equals,
         * hashCode and copy do not include it.
         */
        override val actionId: Int = R.id.action_selectDeviceFragment_to_secondFactorFragment

        /**
         * A getter, so each read builds a fresh Bundle from the current values and shares no
         * Bundle between calls.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            // Which branch runs depends only on the declared class, not on the instance, so every
            // call takes the same branch; if LoginAuthTypeParams implements Parcelable, the
            // Serializable check is never reached.
            if (Parcelable::class.java.isAssignableFrom(LoginAuthTypeParams::class.java)) {
                result.putParcelable(StringTable.StringLookup.get(6669), type as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(LoginAuthTypeParams::class.java)) {
                result.putSerializable(StringTable.StringLookup.get(6669), type as Serializable)
            } else {
                // If neither branch applies, reading arguments throws on every call.
                throw UnsupportedOperationException(LoginAuthTypeParams::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // Both actions write type, userId, contactInfo and transactionAssociation, each under
            // the key its destination's arguments class reads.
            result.putString(StringTable.StringLookup.get(6671), userId)
            // A null contactInfo is still written, as a key whose value is null.
            result.putString(StringTable.StringLookup.get(6672), contactInfo)
            // The nullable cast lets a null transactionAssociation through, so the Bundle holds
            // that key with a null value.
            if (Parcelable::class.java.isAssignableFrom(TransactionAssociation::class.java)) {
                result.putParcelable(StringTable.StringLookup.get(6673),
                        transactionAssociation as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(TransactionAssociation::class.java)) {
                result.putSerializable(StringTable.StringLookup.get(6673),
                        transactionAssociation as Serializable?)
            } else {
                throw UnsupportedOperationException(TransactionAssociation::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        /**
         * Replaces the generated toString so the output starts with the action's name instead of
         * the class name.
         */
        override fun toString(): String {
            return "ActionSelectDeviceFragmentToSecondFactorFragment(type=" + type + ", userId=" + userId +
                    ", contactInfo=" + contactInfo + ", transactionAssociation=" + transactionAssociation + ")"
        }
    }

    /**
     * Carries the same four values as SecondFactorAction and targets the BLE second-factor
     * destination.
     */
    data class SecondFactorBleAction(
        val type: LoginAuthTypeParams,
        val userId: String,
        val contactInfo: String?,
        val transactionAssociation: TransactionAssociation?
    ) : NavDirections {

        override val actionId: Int = R.id.action_selectDeviceFragment_to_secondFactorBLEFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(LoginAuthTypeParams::class.java)) {
                // Keys here are string literals, while SecondFactorAction looks its keys up in
                // StringTable.
                result.putParcelable("type", type as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(LoginAuthTypeParams::class.java)) {
                result.putSerializable("type", type as Serializable)
            } else {
                throw UnsupportedOperationException(LoginAuthTypeParams::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putString("userId", userId)
            result.putString("contactInfo", contactInfo)
            if (Parcelable::class.java.isAssignableFrom(TransactionAssociation::class.java)) {
                result.putParcelable("transactionAssociation",
                        transactionAssociation as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(TransactionAssociation::class.java)) {
                result.putSerializable("transactionAssociation",
                        transactionAssociation as Serializable?)
            } else {
                throw UnsupportedOperationException(TransactionAssociation::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        /**
         * Uses the same field order as SecondFactorAction's toString; only the action name
         * differs.
         */
        override fun toString(): String {
            return "ActionSelectDeviceFragmentToSecondFactorBLEFragment(type=" + type + ", userId=" + userId +
                    ", contactInfo=" + contactInfo + ", transactionAssociation=" + transactionAssociation + ")"
        }
    }

    /**
     * Callers choose the destination by calling one factory or the other; the arguments are
     * identical.
     */
    companion object {
        /**
         * Both factories return the NavDirections type, so callers only see actionId and
         * getArguments.
         */
        fun createSecondFactor(
            type: LoginAuthTypeParams,
            userId: String,
            contactInfo: String?,
            transactionAssociation: TransactionAssociation?
        ): NavDirections {
            return SecondFactorAction(type, userId, contactInfo, transactionAssociation)
        }

        fun createSecondFactorBle(
            type: LoginAuthTypeParams,
            userId: String,
            contactInfo: String?,
            transactionAssociation: TransactionAssociation?
        ): NavDirections {
            // Passes the arguments through in the same order as createSecondFactor.
            return SecondFactorBleAction(type, userId, contactInfo, transactionAssociation)
        }
    }

}
