/*
 * Forwards window layout listener registration to the backend held in delegate, while
 * createAdapter picks a backend from the vendor API level of the window extensions. createAdapter
 * only returns the backend, so it has to be assigned to delegate before any listener is added or
 * removed.
 */
package com.sydaren.mobile.impl

import android.content.Context
import androidx.window.extensions.layout.WindowLayoutComponent
import java.util.concurrent.Executor

class WindowLayoutInfoDelegate : WindowLayoutBackend {

    /**
     * Reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var delegate: WindowLayoutBackend

    companion object {
        /** Picks the backend matching the vendor API level of the window extensions. */
        fun createAdapter(
            component: WindowLayoutComponent,
            adapter: CallbackAdapter,
        ): WindowLayoutBackend {
            val vendorApiLevel = WindowExtensionsLevel.vendorApiLevel()
            // Thresholds are checked from the highest down, so level 7 skips the 9 branch and gets
            // WindowLayoutBackendV6, while level 0 or below gets the fallback.
            return when {
                vendorApiLevel >= 9 -> WindowLayoutBackendV9(
                    component,
                    adapter
                )

                vendorApiLevel >= 6 -> WindowLayoutBackendV6(
                    component,
                    adapter
                )

                vendorApiLevel >= 2 -> WindowLayoutBackendV2(
                    component,
                    adapter
                )

                vendorApiLevel == 1 -> WindowLayoutBackendV1(
                    component,
                    adapter
                )

                else -> FallbackWindowLayoutBackend()
            }
        }
    }

    override fun addWindowLayoutInfoListener(
        context: Context,
        executor: Executor,
        callback: LayoutChangeCallback
    ) {
        delegate.addWindowLayoutInfoListener(context, executor, callback)
    }

    override fun removeWindowLayoutInfoListener(callback: LayoutChangeCallback) {
        delegate.removeWindowLayoutInfoListener(callback)
    }

}
