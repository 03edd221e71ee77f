/*
 * Wraps a coroutine Continuation in OutcomeContinuation so that Android APIs taking an
 * OutcomeReceiver can resume it.
 */
@file:GroupMarker

package com.sydaren.mobile.impl

import android.os.OutcomeReceiver
import kotlin.coroutines.Continuation

fun <R> Continuation<R>.asOutcomeReceiver(): OutcomeReceiver<R, Throwable> =
    sgd.a(
        OutcomeContinuation(this))
