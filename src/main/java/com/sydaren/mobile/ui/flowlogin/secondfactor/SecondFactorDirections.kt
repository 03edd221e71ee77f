/*
 * Builds the navigation actions that leave the second-factor screen: companion factory methods
 * wrap their inputs in one of four data classes, each implementing NavDirections with a fixed id
 * from ActionIds. A navigation controller reads actionId and arguments, and the arguments getter
 * builds a new Bundle on every read. Two actions carry the auth type, user id, contact info and
 * transaction association; the other two carry LoginFlowData plus a canBack flag. A type that
 * can't be written to a Bundle only fails when arguments is read, not when an action is created.
 */
package com.sydaren.mobile.ui.flowlogin.secondfactor

import android.os.Bundle
import android.os.Parcelable
import com.sydaren.mobile.api.core.model.TransactionAssociation
import com.sydaren.mobile.Resources2.ActionIds
import com.sydaren.mobile.impl.Keep2
import androidx.navigation.NavDirections
import com.sydaren.mobile.shared.model.LoginAuthTypeParams
import com.sydaren.mobile.shared.model.LoginFlowData
import com.sydaren.mobile.impl.StringTable

@Keep2
@Suppress("ConstructorParameterNaming")
class SecondFactorDirections {

    companion object {

        /**
         * Returns a SelfSecondFactorAction holding the four values unchanged; the nullable
         * contactInfo and transactionAssociation stay null if given null and are only packed into
         * a Bundle when arguments is read.
         */
        fun toSelf(
            type: LoginAuthTypeParams,
            userId: String,
            contactInfo: String?,
            transactionAssociation: TransactionAssociation?,
        ): NavDirections = SelfSecondFactorAction(
            type = type,
            userId = userId,
            contactInfo = contactInfo,
            transactionAssociation = transactionAssociation,
        )

        /**
         * Takes the same four inputs as toSelf, but the action carries the id leading to the BLE
         * second-factor fragment and writes literal keys into its Bundle.
         */
        fun toSecondFactorBle(
            type: LoginAuthTypeParams,
            userId: String,
            contactInfo: String?,
            transactionAssociation: TransactionAssociation?,
        ): NavDirections = ToSecondFactorBleAction(
            type = type,
            userId = userId,
            contactInfo = contactInfo,
            transactionAssociation = transactionAssociation,
        )


        /**
         * Pairs the flow data with canBack; both are written under the literal keys
         * "loginFlowData" and "canBack".
         */
        fun toBiometricsUsage(
            loginFlowData: LoginFlowData,
            canBack: Boolean,
        ): NavDirections = ToBiometricsUsageAction(
            loginFlowData = loginFlowData,
            canBack = canBack,
        )

        fun toCreatePinCode(
            loginFlowData: LoginFlowData,
            canBack: Boolean,
        ): NavDirections = ToCreatePinCodeAction(
            loginFlowData = loginFlowData,
            canBack = canBack,
        )
    }

    /**
     * Equality covers all four fields, as for any data class, while toString is overridden below
     * to print the action name instead of the class name.
     */
    data class SelfSecondFactorAction(
        val type: LoginAuthTypeParams,
        val userId: String,
        val contactInfo: String?,
        val transactionAssociation: TransactionAssociation?,
    ) : NavDirections {
        /**
         * NavController.navigate throws if this action id is not reachable from the current
         * destination in the navigation graph.
         */
        override val actionId = ActionIds.actionSecondFactorFragmentSelf

        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle
            get() {
                @Suppress("LocalVariableName")
                val __outBundle = Bundle()
                // The check looks at the declared class, not the runtime value, so the same branch
                // is taken for every instance; Parcelable is tried first, so a type implementing
                // both is written as Parcelable.
                if (Parcelable::class.java.isAssignableFrom(LoginAuthTypeParams::class.java)) {
                    // Keys here come from StringTable lookups rather than literals, so a receiver
                    // must read with the same looked-up keys.
                    __outBundle.putParcelable(StringTable.StringLookup.get(6669), this.type as Parcelable)
                } else if (java.io.Serializable::class.java.isAssignableFrom(LoginAuthTypeParams::class.java)) {
                    __outBundle.putSerializable(StringTable.StringLookup.get(6669), this.type as java.io.Serializable)
                } else {
                    // Reached only if LoginAuthTypeParams implements neither interface; toSelf
                    // still succeeds and the exception is thrown on reading arguments.
                    throw UnsupportedOperationException(LoginAuthTypeParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                __outBundle.putString(StringTable.StringLookup.get(6671), this.userId)
                // For example, toSelf(t, "u1", null, null) yields a Bundle with userId "u1" and
                // null entries for both contactInfo and transactionAssociation.
                __outBundle.putString(StringTable.StringLookup.get(6672), this.contactInfo)
                if (Parcelable::class.java.isAssignableFrom(TransactionAssociation::class.java)) {
                    __outBundle.putParcelable(StringTable.StringLookup.get(6673),	this.transactionAssociation)
                } else if (java.io.Serializable::class.java.isAssignableFrom(TransactionAssociation::class.java)) {
                    // The nullable cast keeps a null association from throwing a cast exception in
                    // this branch.
                    __outBundle.putSerializable(StringTable.StringLookup.get(6673), this.transactionAssociation as java.io.Serializable?)
                } else {
                    throw UnsupportedOperationException(TransactionAssociation::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Each read returns a new Bundle, so a caller changing it does not affect later
                // reads.
                return __outBundle
            }

        /**
         * Logs show the action name and all four fields.
         */
        override fun toString(): String =
            "ActionSecondFactorFragmentSelf(type=$type, userId=$userId, contactInfo=$contactInfo, transactionAssociation=$transactionAssociation)"
    }

    @Suppress("ClassName", "PropertyName")
    data class ToSecondFactorBleAction(
        val type: LoginAuthTypeParams,
        val userId: String,
        val contactInfo: String?,
        val transactionAssociation: TransactionAssociation?,
    ) : NavDirections {
        override val actionId = ActionIds.actionSecondFactorFragmentToSecondFactorBleFactorFragment

        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle
            get() {
                @Suppress("LocalVariableName")
                val __outBundle = Bundle()
                // Same type-based branch choice as SelfSecondFactorAction, but keyed by the
                // literal property names.
                if (Parcelable::class.java.isAssignableFrom(LoginAuthTypeParams::class.java)) {
                    __outBundle.putParcelable("type", this.type as Parcelable)
                } else if (java.io.Serializable::class.java.isAssignableFrom(LoginAuthTypeParams::class.java)) {
                    __outBundle.putSerializable("type", this.type as java.io.Serializable)
                } else {
                    throw UnsupportedOperationException(LoginAuthTypeParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                __outBundle.putString("userId", this.userId)
                __outBundle.putString("contactInfo", this.contactInfo)
                if (Parcelable::class.java.isAssignableFrom(TransactionAssociation::class.java)) {
                    // A null association is stored as a null entry under the key.
                    __outBundle.putParcelable("transactionAssociation",	this.transactionAssociation)
                } else if (java.io.Serializable::class.java.isAssignableFrom(TransactionAssociation::class.java)) {
                    __outBundle.putSerializable("transactionAssociation", this.transactionAssociation as java.io.Serializable?)
                } else {
                    throw UnsupportedOperationException(TransactionAssociation::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return __outBundle
            }

        override fun toString(): String =
            "ActionSecondFactorFragmentToSecondFactorBleFactorFragment(type=$type, userId=$userId, contactInfo=$contactInfo, transactionAssociation=$transactionAssociation)"
    }

    @Suppress("ClassName", "PropertyName")
    data class ToBiometricsUsageAction(
        val loginFlowData: LoginFlowData,
        val canBack: Boolean,
    ) : NavDirections {
        /**
         * Leads to the biometrics usage fragment.
         */
        override val actionId = ActionIds.actionSecondFactorFragmentToBiometricsUsageFragment

        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle
            get() {
                @Suppress("LocalVariableName")
                val __outBundle = Bundle()
                // Fails on reading arguments if LoginFlowData implements neither Parcelable nor
                // Serializable.
                if (Parcelable::class.java.isAssignableFrom(LoginFlowData::class.java)) {
                    __outBundle.putParcelable("loginFlowData", this.loginFlowData as Parcelable)
                } else if (java.io.Serializable::class.java.isAssignableFrom(LoginFlowData::class.java)) {
                    __outBundle.putSerializable("loginFlowData", this.loginFlowData as java.io.Serializable)
                } else {
                    throw UnsupportedOperationException(LoginFlowData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // putBoolean always writes the flag, so the Bundle holds canBack whether it is
                // true or false.
                __outBundle.putBoolean("canBack", this.canBack)
                return __outBundle
            }

        override fun toString(): String =
            "ActionSecondFactorFragmentToBiometricsUsageFragment(loginFlowData=$loginFlowData, canBack=$canBack)"
    }

    @Suppress("ClassName", "PropertyName")
    data class ToCreatePinCodeAction(
        val loginFlowData: LoginFlowData,
        val canBack: Boolean,
    ) : NavDirections {
        /**
         * Shares ToBiometricsUsageAction's argument layout; only this action id differs.
         */
        override val actionId = ActionIds.actionSecondFactorFragmentToCreatePinCodeWrapperFragment

        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle
            get() {
                @Suppress("LocalVariableName")
                val __outBundle = Bundle()
                if (Parcelable::class.java.isAssignableFrom(LoginFlowData::class.java)) {
                    __outBundle.putParcelable("loginFlowData", this.loginFlowData as Parcelable)
                } else if (java.io.Serializable::class.java.isAssignableFrom(LoginFlowData::class.java)) {
                    __outBundle.putSerializable("loginFlowData", this.loginFlowData as java.io.Serializable)
                } else {
                    throw UnsupportedOperationException(LoginFlowData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // As above, canBack is always present in the Bundle.
                __outBundle.putBoolean("canBack", this.canBack)
                return __outBundle
            }

        /**
         * Prints the action name with both fields.
         */
        override fun toString(): String =
            "ActionSecondFactorFragmentToCreatePinCodeWrapperFragment(loginFlowData=$loginFlowData, canBack=$canBack)"
    }
}
