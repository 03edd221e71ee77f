/*
 * Tracks whether the configured API host can be reached and tells registered listeners when that
 * changes. start runs a loop that checks every CHECK_INTERVAL_MS: it first asks
 * ConnectivityManager for a validated, internet-capable network, and only then opens a TCP socket
 * to the host. Each result goes into the hasInternet state flow, and a coroutine collecting that
 * flow forwards new values to the listeners. isOnline reads the flow, and stop cancels the loop
 * and the collector together.
 */
package de.valvidex.sdk.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import de.valvidex.sdk.Config
import jcpg.ad
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * defaultState seeds hasInternet, so isOnline returns it until the first check finishes.
 */
internal class ConnectivityChecker(
    defaultState: Boolean,
    private val context: Context,
) {

    /**
     * With SupervisorJob, a failed child does not cancel the scope, and stop cancels only
     * checkJob.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var checkJob: Job? = null

    internal interface Listener {
        fun onConnectivityChange(isOnline: Boolean)
    }

    private val connectivityManager by lazy {
        context.getSystemService(ad.a(81141)) as ConnectivityManager
    }

    private val host by lazy {
        Config.GET_CURRENT_SERVER_API_HOST().replace(ad.a(81144), ad.a(81145))
    }

    private fun getActiveNetworkCapabilities() =
        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

    /**
     * VALIDATED means the system confirmed the network actually reaches the internet, not just
     * that it claims to.
     */
    private fun NetworkCapabilities.hasInternet(): Boolean =
        hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)

    /**
     * connect blocks for up to PING_TIMEOUT_MS, hence the IO dispatcher; a timeout, an
     * unresolvable host or any other exception counts as unreachable.
     */
    private suspend fun isHostReachable(): Boolean = withContext(Dispatchers.IO) {
        try {
            Socket().use { socket ->
                socket.connect(InetSocketAddress(host, PING_HOST_PORT), PING_TIMEOUT_MS)
            }
            true
        } catch (ignore: Exception) {
            false
        }
    }

    private val hasInternet = MutableStateFlow(defaultState)
    private val listeners = CopyOnWriteArrayList<Listener>()

    fun registerListener(listener: Listener) {
        listeners.add(listener)
    }

    fun unregisterListener(listener: Listener) {
        listeners.remove(listener)
    }

    fun getConnectionType(): String {
        val networkCapabilities = getActiveNetworkCapabilities()
        return when {
            networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true -> ad.a(
                81147
            )
            networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true -> ad.a(
                81148
            )
            else -> ad.a(81149)
        }
    }

    fun isOnline(): Boolean = hasInternet.value

    fun start() {
        // Cancelling the previous job first keeps at most one loop and one collector running.
        stop()
        checkJob = coroutineScope.launch(Dispatchers.Default) {
            launch {
                // StateFlow emits the current value first and then only distinct ones, so
                // listeners get the seed once and later only real changes.
                hasInternet.collect {
                    listeners.forEach { listener ->
                        listener.onConnectivityChange(it)
                    }
                }
            }
            while (true) {
                // First, we use fast check of available network
                performCheck()
                delay(CHECK_INTERVAL_MS)
            }
        }
    }

    private suspend fun performCheck() {
        while (true) {
            val value = hasInternet.value
            val networkCapabilities = getActiveNetworkCapabilities()
            val hasNetwork = networkCapabilities != null
            val networkHasInternet = networkCapabilities?.hasInternet()
            // Null capabilities give false, so no socket is opened without a usable network.
            var available = networkHasInternet == true

            if (hasNetwork && available) {
                // With a network present, also check that the host is reachable
                available = isHostReachable()
            }
            // If hasInternet changed since this pass read it, the pass is redone instead of
            // overwriting the newer value.
            if (hasInternet.compareAndSet(value, available)) {
                return
            }
        }
    }

    fun stop() {
        checkJob?.cancel()
        checkJob = null
    }
}

private const val CHECK_INTERVAL_MS = 5000L

private const val PING_HOST_PORT = 80
private const val PING_TIMEOUT_MS = 15 * 1000 // 15 seconds in milliseconds
