/*
 * Copies an Intent's data URI, action and MIME type into an IntentInfo.
 */
package com.sydaren.mobile.impl

import android.content.Intent

fun parseIntent(
    intent: Intent,
) : IntentInfo = IntentInfo(intent.data, intent.action, intent.type)
