package com.sydaren.mobile.impl

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of the activation summary: the five lines it shows, in the order and under the keys
 * that FragmentActions' summary action writes them (email, name, nationality, ssn, familyName).
 */
class LoginSummaryArgs(
    val challengeQuestionsFragment: String,
    val operatorReferenceFragment: String,
    val appFragment: String,
    val otpFragment: String,
    val mobileQttyFragment: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoginSummaryArgs {
            bundle.classLoader = LoginSummaryArgs::class.java.classLoader
            fun read(key: String) = requireNotNull(bundle.getString(key)) { "Argument \"$key\" is missing" }
            return LoginSummaryArgs(read("email"), read("name"), read("nationality"), read("ssn"), read("familyName"))
        }
    }
}
