/*
 * Parcelable pair of a push message's type and action strings, built from a payload map through
 * the Category and Action lookups; category turns the stored type back into a Category.
 */
package com.sydaren.mobile.messaging.model

import android.annotation.SuppressLint
import android.os.Parcelable
import com.sydaren.mobile.impl.AppConfig2.Message.Action
import com.sydaren.mobile.impl.AppConfig2.Message.Category
import com.sydaren.mobile.impl.Keep2
import kotlinx.parcelize.Parcelize

@Keep2
@Parcelize
@SuppressLint("ParcelCreator")
data class MessageData(val type: String, val action: String) : Parcelable {
    val category: Category
        get() {
            // An unmatched type falls back to GENERAL, so category is never null.
            return Category.fromValue(type) ?: Category.GENERAL
        }

    companion object Factory {
        fun fromMap(data: Map<String, String>): MessageData {
            val type = Category.fromMap(data).value
            val action = Action.fromMap(data).value
            return MessageData(type, action)
        }
    }
}
