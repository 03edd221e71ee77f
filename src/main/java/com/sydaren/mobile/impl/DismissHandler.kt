package com.sydaren.mobile.impl

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.SydaRenMobile.R

/**
 * The notifications of pending transactions: one is shown for a new pending transaction, and all
 * are withdrawn when the server says the transactions are done.
 */
class DismissHandler private constructor(override val context: Context) : NotificationBase() {
    override val flags: Int = 769

    fun handle(data: Map<String, String>) {
        Logger.log("notification: %s", AppConfig2.Message.Category.fromMap(data))
        postMessage(context.getString(R.string.notification_pending_transaction))
    }

    fun dismissAll() {
        NotificationManagerCompat.from(context).cancelAll()
    }

    companion object {
        operator fun get(context: Context) = DismissHandler(context.applicationContext)
    }
}
