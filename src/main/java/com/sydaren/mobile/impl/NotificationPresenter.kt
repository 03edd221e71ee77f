/*
 * Logs the message category read from the push data, then posts a fixed text through
 * NotificationBase.
 */
package com.sydaren.mobile.impl

import android.content.Context
import com.SydaRenMobile.R

/** The notification of a nearby-device (BLE) request. */
class NotificationPresenter private constructor(override val context: Context) : NotificationBase() {
    /**
     * Every instance uses this id, so each new request replaces the previous notification, and
     * clear removes it.
     */
    override val flags: Int = 771

    fun present(data: Map<String, String>) {
        Logger.log("notification: %s", AppConfig2.Message.Category.fromMap(data))
        postMessage(context.getString(R.string.notification_ble_request))
    }

    companion object {
        operator fun get(context: Context) = NotificationPresenter(context.applicationContext)
    }
}
