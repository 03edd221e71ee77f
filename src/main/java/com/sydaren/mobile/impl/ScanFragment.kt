package com.sydaren.mobile.impl

/**
 * The scan step shown in the main container. Only its host callback is left in the app: the host
 * takes the step off the container and says that the scan was cancelled.
 */
object ScanFragment {
    interface Listener {
        fun onCancelled2()
    }
}
