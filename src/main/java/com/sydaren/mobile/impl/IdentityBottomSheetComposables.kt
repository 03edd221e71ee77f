package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable
import com.sydaren.mobile.R

/**
 * Holds the identity bottom sheet's composable content as stored lambdas, created once when the
 * object is first used.
 */
object IdentityBottomSheetComposables {

    val composableLambda1: @Composable () -> Unit = {
        TintedIcon(
            painterFromResource(R.drawable.ic_identity),
            stringFromResource(R.string.identity_icon_description),
            tint = colorFromResource(R.color.identity_icon_tint)
        )
    }

    val composableLambda2: @Composable () -> Unit = {
        LabelText(StringCipher.Decoder.decode(14913))
    }
}
