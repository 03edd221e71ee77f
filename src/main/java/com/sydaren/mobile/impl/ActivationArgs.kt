package com.sydaren.mobile.impl

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of the backup step of the activation: the five lines of the activation summary,
 * under the keys the backup association action writes, handed on to the summary unchanged.
 */
class ActivationArgs(
    val deviceId: String,
    val flowType: String,
    val backupCode: String,
    val sessionId: String,
    val userId: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ActivationArgs = with(LoginSummaryArgs.fromBundle(bundle)) {
            ActivationArgs(challengeQuestionsFragment, operatorReferenceFragment, appFragment, otpFragment, mobileQttyFragment)
        }
    }
}
