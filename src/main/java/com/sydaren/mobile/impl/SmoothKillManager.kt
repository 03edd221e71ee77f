/*
 * Takes header and footer signals and turns them into SoftKill or Idle events for the listener.
 * Signals are handled one at a time under a mutex on the background dispatcher, and events are
 * delivered on the main dispatcher. A header records its flag in memory and stores in secure
 * storage whether it is HARD. A later footer raises HARD again from that stored value when the
 * activation checker is enabled; otherwise it raises Idle when a backup reminder is due.
 */
package com.sydaren.mobile.impl

import android.content.SharedPreferences
import com.sydaren.mobile.api.generated.models.LTEnumSmoothKillFlag
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class SmoothKillManager(
    private val backgroundDispatcher: CoroutineDispatcher,
    private val secureStorage: SecureStorage,
    sharedPreferences: SharedPreferences,
    private val backupService: BackupService,
    private val userActivationStateChecker: Checkable
) : Listeners {

    @Volatile
    private var smoothKillFlag: LTEnumSmoothKillFlag? = null

    /**
     * Counts signal coroutines not yet completed. It rises before each launch and falls in
     * invokeOnCompletion, so it also falls on an early return or a failure.
     */
    private val pendingSignals = AtomicInteger(0)

    /**
     * Guarded by the mutex and kept only in memory, so INFORMATIVE is announced at most once per
     * instance.
     */
    private var informativeShown = false

    override var listener: Listeners.Listener? = null

    private val mutex = Mutex()
    private val job = SupervisorJob()
    /**
     * The SupervisorJob keeps one failing signal coroutine from cancelling the scope for later
     * signals.
     */
    private val scope = CoroutineScope(backgroundDispatcher + job)

    /**
     * Time of the last NOTX event, kept in shared preferences; null until the first one.
     */
    private var lastDateStore by sharedPreferences.nullableDatePreference(
        "1295bd1b-1090-4c05-a69e-60a726400c16",
        null
    )

    override fun handleSignal(signal: Listeners.Section) {
        // This quick check skips launching for obvious repeats while no signal is pending. It is
        // repeated under the lock because another signal may have changed the flag meanwhile.
        if (pendingSignals.get() == 0 && isRedundant(signal)) return
        pendingSignals.incrementAndGet()
        scope.launch {
            mutex.withLock {
                if (isRedundant(signal)) return@launch

                when (signal) {
                    is Listeners.Section.Header -> {
                        smoothKillFlag = signal.flag
                        secureStorage.setStoredFlag(
                            signal.flag == LTEnumSmoothKillFlag.HARD
                        )

                        when (signal.flag) {
                            LTEnumSmoothKillFlag.INFORMATIVE -> {
                                if (!informativeShown) {
                                    informativeShown = true
                                    dispatchEvent(Listeners.Event.SoftKill(signal.flag))
                                }
                            }

                            LTEnumSmoothKillFlag.NOTX -> {
                                val lastDate = lastDateStore
                                // hoursBetween truncates to whole hours, so 23.9 hours since the
                                // last event counts as 23 and is skipped. At 24 or more the event
                                // fires and the stored time is reset.
                                if (lastDate == null || lastDate.hoursBetween(Date()) >= 24) {
                                    dispatchEvent(Listeners.Event.SoftKill(signal.flag))
                                    lastDateStore = Date()
                                }
                            }

                            // HARD fires on every header whose flag differs from the last one;
                            // isRedundant filters out repeated HARD headers.
                            LTEnumSmoothKillFlag.HARD -> {
                                dispatchEvent(Listeners.Event.SoftKill(signal.flag))
                            }

                            else -> {}
                        }
                    }

                    is Listeners.Section.Footer -> {
                        // A stored hard kill takes precedence, and when it fires the backup
                        // reminder check is skipped for this footer.
                        resolveHardSignal()?.let { event ->
                            dispatchEvent(event)
                            return@launch
                        }
                        if (backupService.isReminderDue()) {
                            dispatchEvent(Listeners.Event.Idle)
                        }
                    }
                }
            }
        }.invokeOnCompletion { pendingSignals.decrementAndGet() }
    }

    /**
     * Dispatches the event to the listener in a new coroutine.
     */
    fun dispatchEvent(event: Listeners.Event) {
        // The listener is read when the coroutine runs on the main dispatcher, so an event is
        // dropped if no listener is set at that moment.
        scope.launch(Dispatchers.Main) {
            listener?.onEvent(event)
        }
    }

    private fun resolveHardSignal(): Listeners.Event.SoftKill? {
        return when {
            // This needs both the persisted hard flag and an enabled activation checker; either
            // one alone gives null.
            secureStorage.hasStoredFlag() && userActivationStateChecker.isEnabled() -> {
                Listeners.Event.SoftKill(LTEnumSmoothKillFlag.HARD)
            }

            else -> null
        }
    }

    /**
     * A header is redundant when its flag equals the last recorded one. For example, a second
     * INFORMATIVE header in a row changes neither storage nor events. A footer is never redundant.
     */
    private fun isRedundant(signal: Listeners.Section): Boolean {
        return when (signal) {
            // A repeated NOTX signal is never treated as redundant.
            is Listeners.Section.Header ->
                smoothKillFlag == signal.flag && signal.flag != LTEnumSmoothKillFlag.NOTX

            is Listeners.Section.Footer -> false
        }
    }
}

/** Whole hours from this date to [other]. */
private fun Date.hoursBetween(other: Date): Long = TimeUnit.MILLISECONDS.toHours(other.time - time)

/** The hard kill, kept in the secure storage (its third flag) so that it survives a restart. */
private fun SecureStorage.setStoredFlag(hard: Boolean) {
    isFlagThree = hard
}

private fun SecureStorage.hasStoredFlag(): Boolean = isFlagThree
