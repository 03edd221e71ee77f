package com.sydaren.mobile.impl

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of the third factor signed on another device: where it went and its transaction. */
class ThirdFactorVTSArgs(
    val contactInfo: String,
    val transactionId: String,
    val transactionImageBase64: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ThirdFactorVTSArgs = ThirdFactorVTSArgs(
            bundle.getString("contactInfo") ?: throw IllegalArgumentException("Argument \"contactInfo\" is missing"),
            bundle.getString("transactionId") ?: throw IllegalArgumentException("Argument \"transactionId\" is missing"),
            bundle.getString("transactionImageBase64")
                ?: throw IllegalArgumentException("Argument \"transactionImageBase64\" is missing"),
        )
    }
}
