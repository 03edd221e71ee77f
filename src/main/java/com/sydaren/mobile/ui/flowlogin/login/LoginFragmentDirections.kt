/*
 * Builds the navigation actions that lead away from the login screen. Each companion factory wraps
 * its arguments in an action object whose actionId selects the destination and whose arguments
 * getter packs the fields into a new Bundle on every read. Object arguments go in as Parcelable
 * when their class implements it, otherwise as Serializable. A class with neither makes the getter
 * throw UnsupportedOperationException, so the factory call succeeds and the failure appears only
 * when the Bundle is read.
 */
package com.sydaren.mobile.ui.flowlogin.login

import android.os.Bundle
import android.os.Parcelable
import com.sydaren.mobile.Resources
import com.sydaren.mobile.api.core.model.TransactionAssociation
import com.sydaren.mobile.impl.Keep
import androidx.navigation.NavDirections
import com.sydaren.mobile.shared.model.LoginAuthTypeParams
import strings.StringDecoder
import java.io.Serializable
import com.sydaren.mobile.impl.StringTable

@Keep
class LoginFragmentDirections private constructor() {
    /**
     * The only way to get these actions, since the outer class has a private constructor.
     */
    companion object {
        /**
         * A null termsAndConditionsVersionShown is not dropped; putString stores the key with a
         * null value.
         */
        fun toActivationCode(
            termsAndConditionsVersionShown: String?,
            requireChallengeQuestion: Boolean
        ): NavDirections = ActionLoginFragmentToActivationCodeFragment(
           termsAndConditionsVersionShown,
            requireChallengeQuestion
        )
        /**
         * Takes the same arguments as toSecondFactor but yields a different actionId and a
         * different source for the Bundle keys; the caller chooses between the two.
         */
        fun toSecondFactorBle(
            type: LoginAuthTypeParams,
            userId: String,
            contactInfo: String?,
            transactionAssociation: TransactionAssociation?
        ): NavDirections = ActionLoginFragmentToSecondFactorBLEFragment(
            type,
            userId,
            contactInfo,
            transactionAssociation
        )
        fun toSecondFactor(
            type: LoginAuthTypeParams,
            userId: String,
            contactInfo: String?,
            transactionAssociation: TransactionAssociation?
        ): NavDirections = ActionLoginFragmentToSecondFactorFragment(
            type,
            userId,
            contactInfo,
            transactionAssociation
        )
        /**
         * The array reference is kept, not copied, so changes the caller makes to it later show up
         * in every Bundle built from this action.
         */
        fun toSelectDevice(types: Array<LoginAuthTypeParams>, userId: String): NavDirections =
            ActionLoginFragmentToSelectDeviceFragment(
                types,
                userId
            )
        fun toTermsAndConditions(requireChallengeQuestion: Boolean): NavDirections =
            ActionLoginFragmentToTermsAndConditionsFragment(requireChallengeQuestion)
    }

    /**
     * Being a data class, two instances with the same version string and flag compare equal.
     */
    data class ActionLoginFragmentToActivationCodeFragment(
        val termsAndConditionsVersionShown: String?,
        val requireChallengeQuestion: Boolean
    ): NavDirections {
        /**
         * Read from Resources once, when the action is constructed; only arguments is rebuilt on
         * each access.
         */
        override val actionId: Int = Resources.ActionIds.loginToActivationCode
        /**
         * The keys come from StringDecoder lookups by id rather than literals, so the destination
         * has to read the same decoded keys.
         */
        override val arguments: Bundle get() = Bundle().apply {
            putString(StringDecoder.decode(12065), termsAndConditionsVersionShown)
            putBoolean(StringDecoder.decode(12066), requireChallengeQuestion)
        }
    }

    data class ActionLoginFragmentToSecondFactorBLEFragment(
        val type: LoginAuthTypeParams,
        val userId: String,
        val contactInfo: String?,
        val transactionAssociation: TransactionAssociation?
    ): NavDirections {
        override val actionId: Int = Resources.ActionIds.loginToSecondFactorBle
        override val arguments: Bundle get() = Bundle().apply {
            // Both checks test the declared class rather than the runtime object, so every call
            // takes the same branch; a class implementing both interfaces goes in as Parcelable.
            if (Parcelable::class.java.isAssignableFrom(LoginAuthTypeParams::class.java)) {
                putParcelable("type", type as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(LoginAuthTypeParams::class.java)) {
                putSerializable("type", type as Serializable)
            } else {
                throw UnsupportedOperationException("""${ LoginAuthTypeParams::class.java.name } must implement Parcelable or Serializable or must be an Enum.""")
            }
            putString("userId", userId)
            putString("contactInfo", contactInfo)
            if (Parcelable::class.java.isAssignableFrom(TransactionAssociation::class.java)) {
                // The nullable cast lets a null transactionAssociation through, and it is stored
                // as a null entry under its key.
                putParcelable("transactionAssociation", transactionAssociation as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(TransactionAssociation::class.java)) {
                putSerializable("transactionAssociation", transactionAssociation as Serializable?)
            } else {
                throw UnsupportedOperationException("""${ TransactionAssociation::class.java.name } must implement Parcelable or Serializable or must be an Enum.""")
            }
        }
    }

    /**
     * Packs its arguments the same way as the BLE action, but its keys come from
     * StringTable.StringLookup instead of literals.
     */
    data class ActionLoginFragmentToSecondFactorFragment(
        val type: LoginAuthTypeParams,
        val userId: String,
        val contactInfo: String?,
        val transactionAssociation: TransactionAssociation?
    ): NavDirections {
        override val actionId: Int = Resources.ActionIds.loginToSecondFactor
        override val arguments: Bundle get() = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(LoginAuthTypeParams::class.java)) {
                putParcelable(StringTable.StringLookup.get(6669), type as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(LoginAuthTypeParams::class.java)) {
                putSerializable(StringTable.StringLookup.get(6669), type as Serializable)
            } else {
                throw UnsupportedOperationException("""${ LoginAuthTypeParams::class.java.name } must implement Parcelable or Serializable or must be an Enum.""")
            }
            putString(StringTable.StringLookup.get(6671), userId)
            putString(StringTable.StringLookup.get(6672), contactInfo)
            if (Parcelable::class.java.isAssignableFrom(TransactionAssociation::class.java)) {
                putParcelable(StringTable.StringLookup.get(6673), transactionAssociation as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(TransactionAssociation::class.java)) {
                putSerializable(StringTable.StringLookup.get(6673), transactionAssociation as Serializable?)
            } else {
                throw UnsupportedOperationException("""${ TransactionAssociation::class.java.name } must implement Parcelable or Serializable or must be an Enum.""")
            }
        }
    }

    /**
     * Data class equality compares the types array by reference, so two actions with equal
     * contents in different arrays are not equal.
     */
    data class ActionLoginFragmentToSelectDeviceFragment(
        val types: Array<LoginAuthTypeParams>,
        val userId: String
    ): NavDirections {
        override val actionId: Int = Resources.ActionIds.loginToSelectDevice
        override val arguments: Bundle get() = Bundle().apply {
            // There is no Parcelable or Serializable check here: the array cast succeeds only if
            // LoginAuthTypeParams implements Parcelable, and otherwise throws ClassCastException
            // when arguments is read.
            putParcelableArray("types", types as Array<Parcelable>)
            putString("userId", userId)
        }
    }

    /**
     * Carries only the challenge-question flag, the same flag toActivationCode takes but without a
     * version string.
     */
    data class ActionLoginFragmentToTermsAndConditionsFragment(
        val requireChallengeQuestion: Boolean
    ): NavDirections {
        override val actionId: Int = Resources.ActionIds.loginToTermsAndConditions
        override val arguments: Bundle get() = Bundle().apply {
            putBoolean(StringDecoder.decode(12159), requireChallengeQuestion)
        }
    }
}
