/*
 * Handles the broadcast for a dismissed notification. It logs the intent, calls unregister on the
 * app component with this receiver, reads a MessageData extra from the intent, and then logs one
 * message chosen by that data's category.
 */
package com.sydaren.mobile.messaging.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.impl.AppConfig2.Message.Category
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.Logger
import com.sydaren.mobile.messaging.model.MessageData
import strings.StringDecoder

@Keep2
class NotificationDismissedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        Logger.instance.log(StringDecoder.decode(30250) + intent)
        SydaRenApp.getComponent(context).unregister(this)
        val data: MessageData? = intent?.let {
            val key = StringDecoder.decode(30251)
            // Tiramisu and later use the typed getParcelableExtra; older releases use the untyped
            // form with a safe cast, so a missing or mismatched extra gives null.
            return@let if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra(
                key, MessageData::class.java
            ) else intent.getParcelableExtra<Parcelable>(
                key
            )
                    as? MessageData
        }

        Logger.instance.log(StringDecoder.decode(30252) + data)
        // Null data gives a null category, which takes the else branch, as does any category other
        // than BLE and ANY2PUSH.
        when (data?.category) {
            Category.BLE -> Logger.instance.log(StringDecoder.decode(30254))
            Category.ANY2PUSH -> Logger.instance.log(StringDecoder.decode(30255))
            else -> Logger.instance.log(StringDecoder.decode(30253))
        }
    }
}
