package com.sydaren.mobile.impl

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sydaren.mobile.vasco.transaction.TransactionIdentityAuthenticationManager
import com.sydaren.mobile.vasco.transaction.TransactionIdentityAuthenticationManager.IdentityCheckMode
import com.sydaren.mobile.vasco.transaction.TransactionIdentityAuthenticationManager.SignSecretType
import lyfcvhmk.x

/** The identity check a screen asks for before it signs. */
sealed class IdentityCheckRequest {
    class Check(val mode: IdentityCheckMode) : IdentityCheckRequest()
}

/**
 * The pending transaction screen: the transaction and its reference from the arguments, whether the
 * user may dismiss it, and the identity check it opens with: biometry while it is on, else the PIN,
 * else the passcode.
 */
class PendingTransactionViewModel(
    private val identity: TransactionIdentityAuthenticationManager,
    private val biometrics: LicenseStatusHolder.StatusProvider,
) : ViewModel() {
    lateinit var reference: String
        private set
    lateinit var transaction: PendingTransactionHolder
        private set
    var isDismissable = false
        private set

    val identityCheckRequest = MutableLiveData<IdentityCheckRequest?>()

    /** Lets the identity check offer biometry, while it is on. */
    val authenticationData: Reminder?
        get() = if (biometrics.getStatus().isEnabled) Reminder.Enabled(canSkip = true) else null

    fun readArguments(arguments: Bundle?) {
        val args = requireNotNull(arguments)
        reference = args.getString(x.a(10975))!!
        transaction = BundleCompat.getParcelable(args, x.a(10976), PendingTransactionHolder::class.java)!!
        isDismissable = args.getBoolean(x.a(10977))
    }

    fun start() {
        identityCheckRequest.value = IdentityCheckRequest.Check(
            when {
                biometrics.getStatus().isEnabled -> IdentityCheckMode.BIOMETRY
                identity.getSignSecretType() == SignSecretType.PINCODE -> IdentityCheckMode.PINCODE
                else -> IdentityCheckMode.PASSCODE
            }
        )
    }
}
