package com.sydaren.mobile.start

import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import com.google.mlkit.common.internal.MlKitInitProvider
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.sydaren.mobile.SydaRenApp
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * SydaRenApp started in a device's order: Android creates the manifest's content providers
 * (Firebase's start-up provider among them) before Application.onCreate; Robolectric does not
 * (robolectric/robolectric#8461), so this does that step first. Robolectric also hands a bound
 * service's clients no binder; Firebase Sessions binds its lifecycle service at the start and, with
 * none, fails on a background thread (which Crashlytics ends with System.exit), so that service's
 * real binder is registered first. Android's runtime also has a default handler for uncaught
 * exceptions before the app starts, to which Crashlytics hands them on; with none, Crashlytics ends
 * the JVM that all tests share, so the JVM's own report stands in for it.
 */
open class DeviceOrderApp : SydaRenApp() {
    companion object {
        /**
         * For @Config(instrumentedPackages): tests that start the app get a sandbox of their own, as the app
         * gets its own process, so its statics (the API clients' shared HTTP client with the app's TLS-only
         * connection specs) don't reach the plain tests that talk to a local HTTP server.
         */
        const val OWN_SANDBOX = "com.sydaren.mobile.start"
    }

    override fun onCreate() {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.print("Exception in thread \"${thread.name}\" "); e.printStackTrace() }
        }
        val providers = packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        for (provider in providers) {
            // A device starts ML Kit once in its process; the sandbox keeps its context from an earlier test.
            if (provider.name == MlKitInitProvider::class.java.name && runCatching { MlKitContext.getInstance() }.isSuccess) continue
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(provider.name) as Class<ContentProvider>).create(provider)
        }
        val sessions = ComponentName(this, "com.google.firebase.sessions.SessionLifecycleService")
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName(sessions.className) as Class<android.app.Service>).create().get()
        shadowOf(this).setComponentNameAndServiceForBindService(sessions, service.onBind(Intent().setComponent(sessions)))
        beforeStart()
        super.onCreate()
    }

    /** What a test's device holds before the app starts (Firebase is up by then). */
    protected open fun beforeStart() = Unit
}
