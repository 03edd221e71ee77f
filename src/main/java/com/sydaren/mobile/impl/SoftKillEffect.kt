package com.sydaren.mobile.impl

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Executes one-shot soft-kill UI actions emitted by the view model.
 *
 * @param event soft-kill effect emitted by the view model.
 * @param onClose callback invoked when the current screen should be dismissed.
 * @param context platform context used to start the activity for the update event.
 */
@Suppress("SwallowedException")
internal suspend fun SoftKillEffect(
    event: SoftKillEvent,
    onClose: () -> Unit,
    context: Context,
) {
    when (event) {
        is SoftKillEvent.Dismiss -> {
            onClose()
        }

        is SoftKillEvent.Update -> {
            // The target URI is the given prefix followed by this app's own package name.
            val packageName = context.packageName
            val intent = Intent(
                dch.aa.b(2459),
                Uri.parse(dch.aa.b(2458) + packageName)
            )
            // Any failure to start the activity is discarded. The screen stays as it is and no
            // error is shown.
            runCatching {
                context.startActivity(intent)
            }
        }
    }
}
