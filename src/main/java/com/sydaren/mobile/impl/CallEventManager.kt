/*
 * Tracks whether the device's audio mode counts as a call and reports changes as call-status
 * events. start stores the view context and looks up the AudioManager. If a call is already in
 * progress, it reports that at once. On API 31 and later it also registers a mode listener on the
 * context's main executor. release unregisters that listener. callStatus reads the mode on demand
 * and gives "not_on_call" when there is no AudioManager, including before start.
 */
package com.sydaren.mobile.impl

import android.content.Context
import android.content.ContextWrapper
import android.media.AudioManager
import android.os.Build

@Keep2
internal class CallEventManager(
    private val eventTracker: EventTracker,
    private val context: ContextWrapper
) {
    private var audioManager: AudioManager? = null
    private var modeChangedListener: AudioManager.OnModeChangedListener? = null

    /**
     * Attached to every event, so it must be set by start before any event fires.
     */
    private var viewContext: CallViewContext = CallViewContext.UNKNOWN

    val callStatus
      get() =
        audioManager?.let { audioManager ->
            val mode = audioManager.mode
            Logger.log("CallEventManager - Requested mode status $mode")
            when(CallMode.fromMode(mode)) {
                CallMode.InCall ->
                  "on_call"
                CallMode.NotInCall ->
                  "not_on_call"
            }
        } ?: "not_on_call"

      fun start(viewContext:CallViewContext) {
          this.viewContext = viewContext
          this.audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
          // The audio service may not be available
          audioManager?.let { audioManager ->
            val mode = audioManager.mode

            // Only an in-call starting state is reported; a not-in-call start sends nothing, so no
            // "ended" event fires without a call.
            if(CallMode.fromMode(mode) == CallMode.InCall)
              fireCallStatusEvent(mode)

            // Registration happens only when the audio service was found; otherwise release has
            // nothing to remove.
            addModeListener()
        }
      }

      fun release() {
        removeModeListener()
      }

      private fun addModeListener() {
        // The null check stops a second start from registering a duplicate listener.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && modeChangedListener == null) {
          modeChangedListener =
            AudioManager.OnModeChangedListener { mode ->
                Logger.log("CallEventManager - Mode Listener called")
                this.fireCallStatusEvent(mode)
            }.also { modeListener ->
                context.mainExecutor?.let { executor ->
                  audioManager?.addOnModeChangedListener(executor, modeListener)
                }
            }
        }
      }

    /**
     * Maps the mode to a connected or ended event and tags it with the view context captured by
     * start.
     */
    fun fireCallStatusEvent(mode: Int) {
        val callStatusValue = when(CallMode.fromMode(mode)) {
            CallMode.InCall -> "call_status_connected"
            CallMode.NotInCall -> "call_status_ended"
        }

        Logger.log("CallEventManager - Fire event status changed $callStatusValue")
        eventTracker.logEvent(EventType.CallStatusEvents.userCallStatus(viewContext,callStatusValue))
    }

    private fun removeModeListener() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            modeChangedListener?.let { listener ->
                audioManager?.removeOnModeChangedListener(listener)
                // Clearing the field allows a later start to register a listener again.
                modeChangedListener = null
            }
        }
    }
}
