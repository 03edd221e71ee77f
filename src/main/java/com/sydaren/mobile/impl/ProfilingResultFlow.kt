/*
 * Turns ProfilingManager's callback registration into a Flow. Each result is sent into the flow's
 * channel, and the callback is unregistered when collection stops.
 */
package com.sydaren.mobile.impl

import android.content.Context
import android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM
import android.os.ProfilingManager
import android.os.ProfilingResult
import androidx.annotation.RequiresApi
import java.util.function.Consumer
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

@RequiresApi(VANILLA_ICE_CREAM)
public suspend fun Context.collectProfilingResults(): Flow<ProfilingResult> = callbackFlow {
    val callback = Consumer<ProfilingResult> { result ->
        trySend(result)
    }
    val manager = getSystemService(ProfilingManager::class.java)
    // Runnable::run as the executor runs the callback directly on whatever thread the manager
    // delivers from.
    manager.registerForAllProfilingResults(Runnable::run, callback)
    // awaitClose keeps the flow open until the collector cancels and then removes the same
    // callback instance.
    awaitClose {
        manager.unregisterForAllProfilingResults(callback)
    }
}
