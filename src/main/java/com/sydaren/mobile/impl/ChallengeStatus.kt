/*
 * Models the states a challenge screen can be in, each subtype supplying a localized status text
 * from the context and overriding the enabled, cancellable and strong-auth flags where it differs
 * from the base. The label comes from the base getLabel for every subtype, so only the strong-auth
 * flag decides which of the two label strings is shown.
 */
package com.sydaren.mobile.impl

import android.content.Context
import com.sydaren.mobile.Resources2.ErrorMessages

/**
 * Status of a challenge; decides its status text, label and available actions.
 */
@Keep2
sealed class ChallengeStatus {
    /**
     * Read by isEnabled and isCancellable unless a subtype overrides them; on the singleton
     * objects a change is seen by every holder of that object.
     */
    var enabled: Boolean = false
    var cancellable: Boolean = false
    val strongAuth: Boolean = true

    abstract fun getStatusText(context: Context): String
    open fun getSubtitle(context: Context): String? = null
    /**
     * Calls isStrongAuth rather than the field, so the overrides count: Default gets the plain
     * label and MigrateToPincode the strong one.
     */
    open fun getLabel(context: Context): String =
        if (isStrongAuth())
            context.getString(ErrorMessages.challenge_label_strong)
        else
            context.getString(ErrorMessages.challenge_label)

    open fun isEnabled(): Boolean = enabled
    open fun isCancellable(): Boolean = cancellable
    open fun isStrongAuth(): Boolean = strongAuth

    @Keep2
    object Default : ChallengeStatus() {
        override fun getStatusText(context: Context) = context.getString(ErrorMessages.challenge_status_default)
        override fun isStrongAuth(): Boolean = false
    }

    @Keep2
    object Blocked : ChallengeStatus() {
        override fun getStatusText(context: Context) = context.getString(ErrorMessages.challenge_status_default)
        /**
         * Returns true even while the inherited enabled field is still false.
         */
        override fun isEnabled(): Boolean = true
        override fun isStrongAuth(): Boolean = false
    }

    @Keep2
    object Error : ChallengeStatus() {
        override fun getStatusText(context: Context) = context.getString(ErrorMessages.challenge_status_error)
        override fun isStrongAuth(): Boolean = false
    }

    @Keep2
    data object LocalSession : ChallengeStatus() {
        override fun isCancellable(): Boolean = true
        override fun getStatusText(context: Context) = context.getString(ErrorMessages.challenge_status_local_session)
        override fun isEnabled(): Boolean = false
    }

    @Keep2
    data object MigrateToPincode : ChallengeStatus() {
        override fun getStatusText(context: Context) = context.getString(ErrorMessages.challenge_status_migrate_pincode)
        override fun isStrongAuth(): Boolean = true
    }

    @Keep2
    data class TransactionSignature(val isPositiveAction: Boolean) : ChallengeStatus() {
        override fun isCancellable(): Boolean = true
        override fun getStatusText(context: Context): String {
            return if (isPositiveAction)
                context.getString(ErrorMessages.transaction_signature_positive)
            else
                context.getString(ErrorMessages.transaction_signature_negative)
        }
    }
}
