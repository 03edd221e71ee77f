/*
 * Gathers app-wide settings into nested objects: server hosts and a URI, a limit read from config,
 * a reminder delay, notification parsing, and terms-and-conditions selection. The notification
 * enums read the "type" or "action" entry from an Intent's extras or a string map, and their
 * parsers never return null because they fall back to a default. The terms values are lazy and
 * chained: fileName uses versionToDisplay, which uses the sorted terms list, so each is worked out
 * once on first access and then kept.
 */
package com.sydaren.mobile.utils

import android.content.Intent
import android.net.Uri
import com.sydaren.mobile.impl.ConfigStore
import com.sydaren.mobile.impl.DateFactory
import com.sydaren.mobile.impl.LanguageManager
import java.util.Calendar
import java.util.Date
import l.B

/**
 * Contains the general configuration of the application.
 */
@Suppress("unused")
object Constant {

    /**
     * A Date of zero milliseconds since the Unix epoch, shared as a fixed reference point.
     */
    val epoch = Date(0)

    object Endpoints {
        // The last two entries are hosts parsed from URLs; they fall back to the first entry when no host is found.
        val names: List<String> = B.a(32138).let { first ->
            listOf(
                first,
                B.a(32139),
                B.a(32140),
                B.a(32141),
                B.a(32142),
                B.a(32143),
                B.a(32144),
                B.a(32145),
                B.a(32146),
                B.a(32147),
                B.a(32148),
                B.a(32149),
                Uri.parse(B.a(32150)).host ?: first,
                Uri.parse(B.a(32151)).host ?: first
            )
        }

        val uri: Uri = Uri.parse(B.a(32152))
    }

    object Limits {
        /**
         * Uses the stored value when ConfigStore returns one; a null result gives 5.
         */
        val value: Int = ConfigStore.readInt(false, 1) ?: 5
    }

    /** When the SMS reminder notification comes back after it was put off. */
    object RetryPolicy {
        /**
         * A fixed value of 2 minutes; nothing is read from config here.
         */
        fun delayInMinutes(): Int = 2
    }

    object Notification {

        enum class Key(val keyName: String) {
            TYPE("type"),
            ACTION("action"),
            URL("url");

            companion object {
                fun Intent.fromIntent(keyToExtract: Key): String? {
                    // Returns null both when the Intent has no extras bundle and when the key is
                    // absent.
                    return extras?.getString(keyToExtract.keyName)
                }

                fun Map<String, String>.fromMap(keyToExtract: Key): String? {
                    return this[keyToExtract.keyName]
                }
            }
        }

        enum class Type(val keyName: String) {
            GENERAL("1"),
            ANY2PUSH("PendingTransaction"),
            SECURITY("2");

            companion object {
                fun Intent.fromIntent(): Type {
                    // A missing type is treated as GENERAL's name "1", and an unrecognised one
                    // such as "3" also gives GENERAL; "PendingTransaction" gives ANY2PUSH.
                    return fromName(extras?.getString(Key.TYPE.keyName) ?: GENERAL.keyName) ?: GENERAL
                }

                fun Map<String, String>.fromMap(): Type {
                    return fromName(this[Key.TYPE.keyName] ?: GENERAL.keyName) ?: GENERAL
                }

                fun fromName(keyName: String): Type? {
                    // Compares exactly, so "notify" would not match "Notify" and gives null.
                    return Type.values().find { it.keyName == keyName }
                }
            }
        }

        enum class Topic(val keyName: String) {
            GENERAL("general"),
            SECURITY("security"),
            DEBUG("debug")
        }

        enum class Action(val keyName: String) {
            UNKNOWN("-1"),
            NOTIFY("Notify"),
            DISMISS("Dismiss");

            companion object {
                fun Map<String, String>.fromMap(): Action {
                    // A missing or unrecognised action gives UNKNOWN, so callers can branch
                    // without null checks.
                    return fromName(this[Key.ACTION.keyName] ?: UNKNOWN.keyName) ?: UNKNOWN
                }

                fun fromName(keyName: String): Action? {
                    return Action.values().find { it.keyName == keyName }
                }
            }


        }

        val topics: List<String> = listOf(B.a(14221), B.a(14222), B.a(14223))
    }

    object TermsAndConditions {
        data class Term(val version: String, val startDate: Date)

        /**
         * Sorted newest start date first, so the first term already in effect is the current one.
         */
        val terms: List<Term> by lazy {
            /**
             * This local value hides the outer Constant.epoch inside this block.
             */
            val epoch = DateFactory.create(2000, Calendar.JANUARY, 1).time
            listOf(Term(version = B.a(1122), startDate = epoch))
                .sortedByDescending { term -> term.startDate }
        }

        /**
         * The current time is read once, on first access, so a term that starts later in the same
         * process is not picked up. If no term has started, the fixed fallback string is used.
         */
        val versionToDisplay: String by lazy {
            val now = Date()
            terms
                .firstOrNull { term -> term.startDate <= now }
                ?.version ?: B.a(17324)
        }

        /**
         * Built as prefix + version + "_" + language code + suffix; for example, version "v" with
         * language "en" gives prefix + "v_en" + suffix. A locale change after the first access is
         * not reflected.
         */
        val fileName: String by lazy {
            val language = LanguageManager.locale.language
            "${B.a(23987)}$versionToDisplay" +
            "_$language" +
            B.a(23988)
        }
    }
}
