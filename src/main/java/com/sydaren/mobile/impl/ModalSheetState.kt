/*
 * Tracks whether a modal sheet is showing and holds show callers suspended until it ends. show,
 * run through the mutator host, sets the target value true and parks on a cancellable continuation
 * kept in job, which dismiss or cancelJob cancel to release the caller.
 */
package com.sydaren.mobile.impl

import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.withTimeout

@Stable
internal class ModalSheetState(
    initialIsVisible: Boolean,
    val isPersistent: Boolean,
    private val mutatorMutex: MutatorHost
) : SheetContract {
    private val state = ButtonDefaults(initialIsVisible)

    private var job: ResumableContinuation<Unit>? = null

    override fun getState(): ButtonDefaults<Boolean> {
        return state
    }

    override fun isVisible(): Boolean {
        // A sheet still animating toward shown already counts as visible.
        return getState().currentValue() || getState().targetValue()
    }

    override suspend fun show(mode: InteractionMode) {
        // Shows the sheet and suspends until the stored continuation is cancelled
        val c: suspend () -> Unit = {
            suspendCoroutineUninterceptedOrReturn<Unit> { uCont ->
                val continuation = ResumableContinuationImpl<Unit>(uCont.intercepted(), 1)
                continuation.initCancellability()
                getState().setTargetValue(true)
                job = continuation
                continuation.getResult()
            }
        }
        mutatorMutex.mutate(mode) {
            try {
                if (isPersistent) {
                    c()
                } else {
                    // Non-persistent sheets end after 1500 ms through a timeout even when nothing
                    // cancels the continuation.
                    withTimeout(1500L) {
                        c()
                    }
                }
            } finally {
                // With PreventUserInput the target value stays true here until dismiss is called
                // separately.
                if (mode != InteractionMode.PreventUserInput) {
                    dismiss()
                }
            }
        }
    }

    override fun dismiss() {
        getState().setTargetValue(false)
        // Non-persistent sheets are released by their timeout instead, so only persistent ones are
        // cancelled here.
        if (isPersistent) {
            job?.cancel()
        }
    }

    override fun cancelJob() {
        job?.cancel()
    }

}
