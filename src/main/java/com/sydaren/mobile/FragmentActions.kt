/*
 * Builds Navigation-component directions for six destinations. The companion's factories construct
 * one action per destination. Each action reports a fixed actionId from Resources2.ActionIds and
 * packs its constructor values into a fresh Bundle each time arguments is read. Actions holding
 * model objects choose Parcelable or Serializable storage by inspecting the model class, and the
 * rest store strings under keys matching their property names. Equality, hashCode and toString are
 * written by hand per class and compare or combine all constructor properties, so two actions
 * built from equal values are interchangeable.
 */
package com.sydaren.mobile

import android.os.Bundle
import android.os.Parcelable
import com.sydaren.mobile.impl.Keep2
import androidx.navigation.NavDirections
import com.sydaren.mobile.shared.model.AssociationDelayedPersistedData
import com.sydaren.mobile.shared.model.ThirdFactorPersistentData
import strings.StringDecoder
import java.io.Serializable

@Keep2
class FragmentActions {
    /**
     * Each factory returns the action typed as NavDirections, so callers depend only on a() and
     * getArguments(), not on the concrete class.
     */
    companion object ActionFactory {

        /**
         * Passing null is allowed; the resulting bundle then holds a null entry under the model
         * key, provided the model class is Parcelable or Serializable.
         */
        fun createAssociationDelayAction(associationDelayedPersistedData: AssociationDelayedPersistedData?): NavDirections {
            return AssociationDelayAction(associationDelayedPersistedData)
        }

        /**
         * All three strings are non-null and are stored verbatim under keys named after the
         * parameters.
         */
        fun createThirdFactorVtsAction(contactInfo: String, transactionId: String, transactionImageBase64: String): NavDirections {
            return ThirdFactorVtsAction(contactInfo, transactionId, transactionImageBase64)
        }


        fun createEmailVerificationAction(thirdFactorData: ThirdFactorPersistentData?): NavDirections {
            return EmailVerificationAction(thirdFactorData)
        }


        fun createSmsLinkVerificationAction(thirdFactorData: ThirdFactorPersistentData?, linkUUID: String?): NavDirections {
            return SmsLinkVerificationAction(thirdFactorData, linkUUID)
        }


        /**
         * The summary and backup factories take the same five strings in the same order but
         * produce actions with different actionIds, so choosing the factory changes only the
         * destination.
         */
        fun createSummaryOnlineActivationAction(
            email: String,
            name: String,
            nationality: String,
            ssn: String,
            familyName: String
        ): NavDirections {
            return SummaryOnlineActivationAction(email, name, nationality, ssn, familyName)
        }

        fun createBackupAssociationActivationAction(
            email: String,
            name: String,
            nationality: String,
            ssn: String,
            familyName: String
        ): NavDirections {
            return BackupAssociationActivationAction(email, name, nationality, ssn, familyName)
        }

    }


    /**
     * Carries one optional association model to the association delay destination; its bundle key
     * comes from StringDecoder.decode rather than a literal, so the receiving side must read the
     * same decoded key.
     */
    class AssociationDelayAction(val associationDelayedPersistedData: AssociationDelayedPersistedData?) :
        NavDirections {
        override val actionId: Int get() {
            return Resources2.ActionIds.actionToAssociationDelayFragment
        }

        override val arguments: Bundle get() {
            val result = Bundle()
            // The branch depends on the declared model class, not on the instance, so every call
            // takes the same path; Parcelable is tested first, so a class implementing both
            // interfaces is stored as Parcelable, and one implementing neither yields an empty
            // bundle.
            if (Parcelable::class.java.isAssignableFrom(AssociationDelayedPersistedData::class.java)) {
                // Casting null to a nullable type succeeds in Kotlin, so a null model is stored as
                // a null entry instead of throwing.
                result.putParcelable(StringDecoder.decode(38432), this.associationDelayedPersistedData as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(AssociationDelayedPersistedData::class.java)) {
                result.putSerializable(StringDecoder.decode(38432), this.associationDelayedPersistedData as Serializable?)
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AssociationDelayAction) return false

            if (associationDelayedPersistedData != other.associationDelayedPersistedData) return false

            return true
        }

        override fun hashCode(): Int {
            // A null model hashes to 0, which stays consistent with equals treating two null
            // models as equal.
            return associationDelayedPersistedData?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "ActionToAssociationDelayFragment(associationDelayedPersistedData=$associationDelayedPersistedData)"
        }
    }

    class ThirdFactorVtsAction(val contactInfo: String, val transactionId: String, val transactionImageBase64: String) : NavDirections {
        override val actionId: Int get() {
            return Resources2.ActionIds.actionToThirdFactorVTSFragment
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ThirdFactorVtsAction) return false

            if (contactInfo != other.contactInfo) return false
            if (transactionId != other.transactionId) return false
            if (transactionImageBase64 != other.transactionImageBase64) return false

            return true
        }

        /**
         * Keys are literal copies of the property names, so renaming a property here does not
         * rename the key; readers of the bundle depend on these exact strings.
         */
        override val arguments: Bundle get() {
            val bundle = Bundle()
            bundle.putString("contactInfo", this.contactInfo)
            bundle.putString("transactionId", this.transactionId)
            bundle.putString("transactionImageBase64", this.transactionImageBase64)
            return bundle
        }

        override fun hashCode(): Int {
            // Folds the hashes in declaration order with the multiplier 31; with field hashes a,
            // b, c the result is (a*31 + b)*31 + c, wrapping on Int overflow, so equal field
            // values give equal hashes.
            var result = contactInfo.hashCode()
            result = 31 * result + transactionId.hashCode()
            result = 31 * result + transactionImageBase64.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionToThirdFactorVTSFragment(contactInfo=$contactInfo, transactionId=$transactionId, transactionImageBase64=$transactionImageBase64)"
        }

    }

    class EmailVerificationAction(val thirdFactorData: ThirdFactorPersistentData?) : NavDirections {
        override val actionId: Int get() {
            return Resources2.ActionIds.actionToEmailVerificationFragment
        }

        /**
         * Uses the same Parcelable/Serializable selection as AssociationDelayAction, applied to
         * the third-factor model under its own decoded key.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(ThirdFactorPersistentData::class.java)) {
                result.putParcelable(StringDecoder.decode(38419), this.thirdFactorData as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(ThirdFactorPersistentData::class.java)) {
                result.putSerializable(StringDecoder.decode(38419), this.thirdFactorData as Serializable?)
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EmailVerificationAction) return false

            if (thirdFactorData != other.thirdFactorData) return false

            return true
        }

        override fun hashCode(): Int {
            return thirdFactorData?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "ActionToEmailVerificationFragment(thirdFactorDataParams=$thirdFactorData)"
        }
    }

    class SmsLinkVerificationAction(val thirdFactorData: ThirdFactorPersistentData?, val linkUUID: String?) : NavDirections {
        override val actionId: Int get() {
            return Resources2.ActionIds.actionToSmsLinkVerificationFragment
        }

        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(ThirdFactorPersistentData::class.java)) {
                result.putParcelable(StringDecoder.decode(38423), this.thirdFactorData as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(ThirdFactorPersistentData::class.java)) {
                result.putSerializable(StringDecoder.decode(38423), this.thirdFactorData as Serializable?)
            }
            // The link identifier is written unconditionally, even when null or when the model
            // branch above stored nothing, so the bundle always contains this key.
            result.putString(StringDecoder.decode(38424), this.linkUUID)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SmsLinkVerificationAction) return false

            if (thirdFactorData != other.thirdFactorData) return false
            if (linkUUID != other.linkUUID) return false

            return true
        }

        override fun hashCode(): Int {
            // Null fields contribute 0: with both null the hash is 0, and with only the model null
            // it is 31*0 + linkUUID.hashCode(), which is just the link's hash.
            var result = thirdFactorData?.hashCode() ?: 0
            result = 31 * result + (linkUUID?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ActionToSmsLinkVerificationFragment(thirdFactorDataParams=$thirdFactorData, linkUUID=$linkUUID)"
        }
    }

    class SummaryOnlineActivationAction(
        val email: String,
        val name: String,
        val nationality: String,
        val ssn: String,
        val familyName: String
    ) : NavDirections {
        override val actionId: Int get() {
            return Resources2.ActionIds.actionToSummaryOnlineActivationFragment
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SummaryOnlineActivationAction) return false

            if (email != other.email) return false
            if (name != other.name) return false
            if (nationality != other.nationality) return false
            if (ssn != other.ssn) return false
            if (familyName != other.familyName) return false

            return true
        }

        /**
         * All five strings go under literal keys, the same key set
         * BackupAssociationActivationAction uses, so the two bundles differ only in the
         * destination they are sent with.
         */
        override val arguments: Bundle get() {
            val bundle = Bundle()
            bundle.putString("email", this.email)
            bundle.putString("name", this.name)
            bundle.putString("nationality", this.nationality)
            bundle.putString("ssn", this.ssn)
            bundle.putString("familyName", this.familyName)
            return bundle
        }

        override fun hashCode(): Int {
            // Folds the five hashes in declaration order; for example, if every field hashed to 1,
            // the steps give 1, 32, 993, 30784 and finally 954305.
            var result = email.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + nationality.hashCode()
            result = 31 * result + ssn.hashCode()
            result = 31 * result + familyName.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionToSummaryOnlineActivationFragment(email=$email, name=$name, nationality=$nationality, ssn=$ssn, familyName=$familyName)"
        }

    }

    /**
     * Shares its fields, keys and hashing with SummaryOnlineActivationAction, but the two are
     * never equal to each other because each equals accepts only its own class.
     */
    class BackupAssociationActivationAction(
        val email: String,
        val name: String,
        val nationality: String,
        val ssn: String,
        val familyName: String
    ) : NavDirections {
        override val actionId: Int get() {
            return Resources2.ActionIds.actionToBackupAssociationActivationFragment
        }

        override val arguments: Bundle get() {
            val bundle = Bundle()
            bundle.putString("email", this.email)
            bundle.putString("name", this.name)
            bundle.putString("nationality", this.nationality)
            bundle.putString("ssn", this.ssn)
            bundle.putString("familyName", this.familyName)
            return bundle
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BackupAssociationActivationAction) return false

            if (email != other.email) return false
            if (name != other.name) return false
            if (nationality != other.nationality) return false
            if (ssn != other.ssn) return false
            if (familyName != other.familyName) return false

            return true
        }

        /**
         * Because this fold matches SummaryOnlineActivationAction's, a summary action and a backup
         * action built from the same strings share a hashCode while still comparing unequal.
         */
        override fun hashCode(): Int {
            var result = email.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + nationality.hashCode()
            result = 31 * result + ssn.hashCode()
            result = 31 * result + familyName.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionToBackupAssociationActivationFragment(email=$email, name=$name, nationality=$nationality, ssn=$ssn, familyName=$familyName)"
        }
    }

}
