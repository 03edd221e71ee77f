package com.sydaren.mobile.start

import android.content.ComponentName
import android.content.ContentProvider
import android.content.pm.PackageManager
import com.sydaren.mobile.SydaRenApp
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * SydaRenApp started in a device's order: Android creates the manifest's content providers
 * (Firebase's start-up provider among them) before Application.onCreate; Robolectric does not
 * (robolectric/robolectric#8461), so this does that step first. A device binds only the services
 * the manifest declares; Robolectric connects any with a null binder, on which Firebase sessions'
 * client throws in a background thread (and Crashlytics' handler then ends the JVM), so the
 * undeclared sessions service is unbindable here as on a device. Android's runtime also has a
 * default handler for uncaught exceptions before the app starts (it ends the app's process), to
 * which Crashlytics hands them on; with none, Crashlytics ends the JVM that all tests share, so the
 * JVM's own report stands in for it.
 */
class DeviceOrderApp : SydaRenApp() {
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
        shadowOf(this).declareComponentUnbindable(ComponentName(this, "com.google.firebase.sessions.SessionLifecycleService"))
        val providers = packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        for (provider in providers) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(provider.name) as Class<ContentProvider>).create(provider)
        }
        super.onCreate()
    }
}
