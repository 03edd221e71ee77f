/*
 * Shows a dialog while holding a mutator lock, suspending until the stored continuation is
 * cancelled or the call ends, then hides it; the visibility flag is mirrored into a state holder
 * so observers see each change.
 */
package com.sydaren.mobile.impl

@Stable
private class DialogController(
  private val mutatorMutex: MutatorHost,
  private val visibleState: MutableValueHolder<Boolean>,
) : DismissOwner {
  private var showing: Boolean = false
  private var job: ResumableContinuation<Unit>? = null

  override fun cancel() {
    job?.cancel()
  }

  override suspend fun mutate(mutatePriority: MutationPriority) {

    val showDialog: suspend () -> Unit = {
      suspendCancellableCoroutine<Unit> { qi ->
        setVisible(true)

        job = qi
      }
    }

    mutatorMutex.mutate(mutatePriority) {
      try {
        if (isShowing()) {
          showDialog()
        } else {
          runWithTimeout(1500L) { showDialog() }
        }
      } finally {
        // Runs on every exit, including cancellation, so the dialog is hidden whenever mutate
        // finishes.
        setVisible(false)
      }
    }
  }

  override fun dismiss() {
    setVisible(false)
  }

  fun isShowing(): Boolean {
    return showing
  }

  fun setVisible(z: Boolean) {
    showing = z
    visibleState.value = z
  }
}
