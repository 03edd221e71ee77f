/*
 * Shows snackbars one at a time for Compose. Each request takes a mutex, publishes its visuals and
 * a continuation as observable state, and suspends until the UI calls performAction or dismiss.
 * The state is cleared in a finally block whether the request resumes or is cancelled, and the
 * mutex is then released so the next waiting caller can show its snackbar.
 */
package com.sydaren.mobile.impl

import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.SnackbarVisuals
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Stable
class SnackbarController {
    /**
     * Makes concurrent showSnackbar calls wait, so only one SnackbarData is current at a time.
     */
    private val mutex = Mutex()

    /**
     * Compose state read by the host; null means no snackbar is showing, and only this class can
     * set it.
     */
    var currentData: SnackbarData? by mutableStateOf(null)
        private set

    suspend fun showSnackbar(visuals: SnackbarVisuals) : SnackbarResult {
        return mutex.withLock {
            try {
                // Resumes with whichever SnackbarResult the UI reports; if the caller is
                // cancelled, a cancellation exception is thrown here instead.
                suspendCancellableCoroutine { continuation ->
                    currentData = SnackbarDataImpl(visuals = visuals, continuation = continuation)
                }
            } finally {
                // Runs after both a result and a cancellation, so a finished request leaves no
                // stale data showing.
                currentData = null
            }
        }
    }

    /**
     * With no action label the default duration is Short; with one it is Indefinite, so the
     * snackbar stays until the action or a dismissal.
     */
    suspend fun show(
        message: String,
        actionLabel: String? = null,
        withDismissAction: Boolean = false,
        duration: SnackbarDuration = if (actionLabel == null) SnackbarDuration.Short else SnackbarDuration.Indefinite
    ) : SnackbarResult{
        return showSnackbar(
            visuals = SnackbarVisualsImpl(
                message = message,
                actionLabel = actionLabel,
                withDismissAction = withDismissAction,
                duration = duration
            )
        )
    }

    private class SnackbarDataImpl(
        override val visuals: SnackbarVisuals,
        private val continuation: CancellableContinuation<SnackbarResult>
    ) : SnackbarData {

        /**
         * The isActive check turns a second performAction or dismiss into a no-op, since a
         * continuation can be resumed only once.
         */
        override fun performAction() {
            if (continuation.isActive) continuation.resumeWith(Result.success(SnackbarResult.ActionPerformed))
        }

        override fun dismiss() {
            if (continuation.isActive) continuation.resumeWith(Result.success(SnackbarResult.Dismissed))
        }

        /**
         * Equality includes the continuation, so two requests with identical visuals still compare
         * unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || SnackbarDataImpl::class.java != other::class.java) return false

            other as SnackbarDataImpl

            if (visuals != other.visuals) return false
            if (continuation != other.continuation) return false

            return true
        }

        override fun hashCode(): Int {
            var result = visuals.hashCode()
            result = 31 * result + continuation.hashCode()
            return result
        }
    }

    /**
     * Equality and hashCode cover all four fields, so visuals with the same content compare equal.
     */
    private class SnackbarVisualsImpl(
        override val message: String,
        override val actionLabel: String?,
        override val withDismissAction: Boolean,
        override val duration: SnackbarDuration
    ) : SnackbarVisuals {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || SnackbarVisualsImpl::class.java != other::class.java) return false

            other as SnackbarVisualsImpl

            if (message != other.message) return false
            if (actionLabel != other.actionLabel) return false
            if (withDismissAction != other.withDismissAction) return false
            if (duration != other.duration) return false

            return true
        }

        override fun hashCode(): Int {
            var result = message.hashCode()
            result = 31 * result + (actionLabel?.hashCode() ?: 0)
            result = 31 * result + withDismissAction.hashCode()
            result = 31 * result + duration.hashCode()
            return result
        }


    }
}
