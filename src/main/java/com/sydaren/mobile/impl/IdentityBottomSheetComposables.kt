/*
 * Supplies two composable slots for the identity bottom sheet. The first draws the identity icon,
 * taking its drawable, content description and tint from resources. The second shows a label whose
 * text is decoded from StringCipher each time it composes.
 */
package com.sydaren.mobile.impl

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.sydaren.mobile.R

object IdentityBottomSheetComposables {

    val composableLambda1: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_identity),
            stringResource(R.string.identity_icon_description),
            tint = colorResource(R.color.identity_icon_tint)
        )
    }

    val composableLambda2: @Composable () -> Unit = {
        LabelText(StringCipher.Decoder.decode(14913))
    }
}
