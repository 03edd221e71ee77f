package com.sydaren.mobile.impl

import android.content.Intent
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/** App-wide settings of the push messages and of the wallet lists. */
object AppConfig2 {

    /** The keys and values of a push message's data map. */
    object Message {
        private const val TYPE = "type"
        private const val ACTION = "action"

        /** The message's kind, read from its `type` entry. */
        enum class Category(val value: String) {
            GENERAL("1"),
            SECURITY("2"),
            ANY2PUSH("PendingTransaction"),
            BLE("BLE");

            companion object {
                fun fromValue(value: String?): Category? = values().find { it.value == value }

                /** A missing or unknown type is GENERAL. */
                fun fromMap(data: Map<String, String>): Category =
                    fromValue(data[TYPE]) ?: GENERAL

                fun fromIntent(intent: Intent): Category =
                    fromValue(intent.extras?.getString(TYPE)) ?: GENERAL
            }
        }

        /** What the message asks for, read from its `action` entry. */
        enum class Action(val value: String) {
            UNKNOWN("-1"),
            NOTIFY("Notify"),
            DISMISS("Dismiss");

            companion object {
                /** A missing or unknown action is UNKNOWN. */
                fun fromMap(data: Map<String, String>): Action =
                    values().find { it.value == data[ACTION] } ?: UNKNOWN
            }
        }

        /** The topics the device subscribes to. */
        enum class Topic(val value: String) {
            GENERAL("general"),
            SECURITY("security")
        }
    }

    /** The item animator of the wallet's attribute lists. */
    object Animations {
        object ItemAnimators {
            fun create(): RecyclerView.ItemAnimator = DefaultItemAnimator()
        }
    }

    object Builder {
        object Holder {
            val instance = Builder
        }

        fun createItemAnimator(): RecyclerView.ItemAnimator = Animations.ItemAnimators.create()
    }
}
