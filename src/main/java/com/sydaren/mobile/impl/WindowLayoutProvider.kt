/*
 * Supplies window-layout flows, picking a backend once per process. create prefers the lazily
 * built extension backend and falls back to one built from the context when that is null. It then
 * passes the provider through the current extensionFactory. layoutFlowFor accepts only Activity
 * contexts and throws UnsupportedContextException for any other context.
 */
package com.sydaren.mobile.impl

import android.app.Activity
import android.content.Context
import android.util.Log

internal interface WindowLayoutProvider {

    fun layoutFlow(activity: Activity): Flow2<*>
    fun layoutFlowFor(context: Context): Flow2<*> {
        return context.takeIf { it is Activity }
            ?.let { layoutFlow(it as Activity) }
            ?: throw UnsupportedContextException(dch.aa.b(42592))
    }

    companion object {

        @JvmStatic
        fun create(context: Context): WindowLayoutProvider {
            val backend = extension ?: androidx.window.layout.adapter.sidecar.b.c.a(context)
            return WindowLayoutProviderImpl(LayoutCalculator(), backend, LayoutEnvironment.getInstance())
                .let { extensionFactory.decorate(it) }
        }

        private const val DEBUG = false

        private val TAG = WindowLayoutProvider::class.simpleName

        /**
         * Built on first use and then reused. If creation yields null, that null is cached, so
         * every later create call takes the fallback.
         */
        private val extension by lazy { createExtension() }

        private var extensionFactory: WindowLayoutFactory = DefaultWindowLayoutFactory

        // Builds the extensions-based backend; null when the layout component is unavailable.
        fun createExtension(): LayoutBackend? = try {
            val loader =
                WindowLayoutProvider::class.java.classLoader

            // A null class loader also gives a null backend.
            loader?.let { classLoader ->
                LayoutComponentProvider(classLoader, ClassLoaderAdapter(classLoader)).windowLayoutComponent()?.let {

                    WindowLayoutInfoDelegate.create(it, ClassLoaderAdapter(classLoader))
                }
            }
        } catch (e: Throwable) {
            // Any Throwable raised during the lookup ends here as null, so create falls back
            // instead of failing.
            if (DEBUG) Log.d(TAG, dch.aa.b(14161))
            null
        }
    }
}
