package com.sydaren.mobile.start

import android.content.ContentProvider
import android.content.pm.PackageManager
import com.sydaren.mobile.SydaRenApp
import org.robolectric.Robolectric

/**
 * SydaRenApp started in a device's order: Android creates the manifest's content providers
 * (Firebase's start-up provider among them) before Application.onCreate; Robolectric does not
 * (robolectric/robolectric#8461), so this does that step first.
 */
class DeviceOrderApp : SydaRenApp() {
    override fun onCreate() {
        val providers = packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        for (provider in providers) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(provider.name) as Class<ContentProvider>).create(provider)
        }
        super.onCreate()
        // Crashlytics' handler ends the process on any uncaught exception; Firebase Sessions' service
        // binding has no Robolectric counterpart and throws later on its own threads, in whichever
        // test runs then. The JVM's own handler only reports them.
        Thread.setDefaultUncaughtExceptionHandler(null)
    }
}
