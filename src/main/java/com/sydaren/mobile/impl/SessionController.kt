/*
 * Holds an authentication session as a state flow and ties it to the app process lifecycle. A
 * collector started at construction stamps a pause time when the process stops. When the process
 * starts again, it either clears that stamp or replaces the state with a fresh one, depending on
 * isAuthValid. observeAppBlocked returns a still valid session at once. Otherwise it resets the
 * state and runs the identity check, turning each callback outcome into an emission, a failure or
 * a listener call before completing.
 */
package com.sydaren.mobile.impl

import android.os.SystemClock
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.eventFlow
import com.sydaren.mobile.error.exceptions.PasscodeCodeException
import com.sydaren.mobile.vasco.transaction.TransactionIdentityAuthenticationManager
import com.sydaren.mobile.vasco.transaction.TransactionIdentityAuthenticationManager.IdentityCheckMode
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Keep
class SessionController constructor(
    backgroundCoroutineScope: CoroutineScope,
    private val authManager: TransactionIdentityAuthenticationManager,
) : AppBlockedHost {
    /**
     * Shared by the lifecycle collector and the authentication callbacks; every write goes through
     * update, so each change is applied atomically to the latest value.
     */
    val sessionState = MutableStateFlow(AuthProofState())
    private val sessionStateFlow: StateFlow<AuthProofState> = sessionState.asStateFlow()

    /**
     * drop(1) skips the value a new collector receives on subscription, so only later changes
     * pass; each get builds a new flow.
     */
    override val uiEvents: Flow<AuthProofState>
        get() = InvalidSessionFlow(
            sessionStateFlow.drop(1)
                .distinctUntilChanged()
        )

    override val state: StateFlow<AuthProofState>
        get() = sessionStateFlow

    init {
        // Collection lasts as long as the scope and follows the whole process, so switching
        // between screens of the app sends no ON_START or ON_STOP.
        backgroundCoroutineScope.launch {
            ProcessLifecycleOwner.get().lifecycle.eventFlow
                // A failing lifecycle stream drops the current session
                .catch { sessionState.update { AuthProofState() } }
                .collect { event ->
                    Logger.log(dch.aa.b(6748) + event)
                    when (event) {
                        Lifecycle.Event.ON_START -> refreshOrInvalidateSession()
                        Lifecycle.Event.ON_STOP -> saveSessionOnBackground()
                        else -> Unit
                    }
                }
        }
    }

    override fun observeAppBlocked(
        fragment: Fragment,
        appBlockedCallback: AppBlockedListener,
    ): Flow<AuthProofState> = callbackFlow {
        // A still valid session is emitted once without asking for authentication
        if (sessionStateFlow.value.isAuthValid()) {
            send(sessionStateFlow.value)
            // Closing right after the single send completes the flow; the return keeps
            // authentication and awaitClose from running.
            close()
            return@callbackFlow
        }
        // Clearing first means collectors see an empty state before the identity check starts.
        sessionState.update { AuthProofState() }
        send(sessionStateFlow.value)

        authManager.authenticate(fragment, object : TransactionIdentityAuthenticationManager.IdentityCheckCallback {
            override fun onAuthenticated(mode: IdentityCheckMode, secret: ByteArray) {
                sessionState.update {
                    // A fresh random reference marks each successful check; the secret itself is
                    // not kept.
                    it.copy(
                        authProofRef = UUID.randomUUID(),
                        timeAfterPause = null
                    )
                }
                // trySend is used because the callback cannot suspend.
                trySend(sessionStateFlow.value)
                close()
            }

            override fun onCancelled() {
                sessionState.update { AuthProofState(authCanceled = true) }
                trySend(sessionStateFlow.value)
                close()
            }

            override fun onError(error: AuthenticationError) {
                // Fails the flow with the error itself when it is a Throwable, otherwise with an
                // IllegalStateException carrying its code.
                close(error as? Throwable ?: IllegalStateException("identity check failed: ${error.getCode()}"))
            }

            override fun onPasscodeError(e: PasscodeCodeException) {
                // Passcode errors go to the listener only, and the flow completes without a
                // further state.
                appBlockedCallback.onErrorReceived(e)
                close()
            }
        },
            reminder = null,
        )
        // Keeps the flow open until one of the callbacks closes it.
        awaitClose { }
    }

    override fun observeAppBlockedWithReset(
        fragment: Fragment,
        appBlockedCallback: AppBlockedListener,
        onResetView: () -> Unit
    ): Flow<AuthProofState> =
        ValidSessionFlow(
            observeAppBlocked(fragment, appBlockedCallback)
                .onEach {
                    // Runs for every emitted state, including the cleared one sent before
                    // authentication.
                    if (!it.isAuthValid()) {
                        Logger.log(dch.aa.b(5147))
                        onResetView()
                    }
                }
        )

    private fun refreshOrInvalidateSession() {
        if (sessionStateFlow.value.isAuthValid()) {
            Logger.log("Session is valid so let's keep it")
            sessionState.update { it.copy(timeAfterPause = null) }
        } else {
            Logger.log("Session invalided")
            sessionState.update { AuthProofState() }
        }
    }

    private fun saveSessionOnBackground() {
        Logger.log("App went into background, saving session data")
        // elapsedRealtime keeps counting during deep sleep and ignores wall-clock changes.
        sessionState.update { it.copy(timeAfterPause = SystemClock.elapsedRealtime()) }
    }
}
