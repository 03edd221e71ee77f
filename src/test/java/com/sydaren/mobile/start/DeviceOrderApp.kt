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
 * (robolectric/robolectric#8461), so this does that step first.
 */
class DeviceOrderApp : SydaRenApp() {
    override fun onCreate() {
        val providers = packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        for (provider in providers) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(provider.name) as Class<ContentProvider>).create(provider)
        }
        // The manifest declares no Firebase sessions service, so a device binds none (Robolectric would
        // connect a null binder, and the sessions client's crash ends the test run).
        shadowOf(this).declareComponentUnbindable(ComponentName(this, "com.google.firebase.sessions.SessionLifecycleService"))
        super.onCreate()
    }
}
