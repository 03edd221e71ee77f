package com.sydaren.mobile.impl

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.accessibility.AccessibilityManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Inspects the device at runtime and reports its capabilities
 * (Play Services, NFC, keystore features, accessibility) through the
 * event tracker. The checks run again only when the version name differs
 * from the stored one.
 */
@Keep
internal class DeviceCapabilityChecker(
    private val context: Context,
    private val eventTracker: EventTracker,
    private val userPrefs: UserPrefs,
    private val versionName: String
) {

    /**
     * The new scope is not tied to any lifecycle. Every exception is swallowed, so a failed check
     * leaves no trace.
     */
    fun launchVersionCheck(): Job = CoroutineScope(Dispatchers.IO).launch {
        // Failures while checking are ignored
        try {
            refreshIfVersionChanged()
        } catch (e: Exception) {
        }
    }

    // Sync with lock, then check version and report if changed
    @Synchronized
    fun refreshIfVersionChanged() {
        val current = versionName
        val stored = userPrefs.getStoredVersion()
        if (current == stored) return
        // The version is saved before reporting, so if a report throws it is not retried until the
        // version changes again.
        userPrefs.saveVersion(current)
        reportNfc()
        reportPlayServices()
        reportKeystoreFeatures()
        reportAccessibility()
    }

    // Report if NFC is available on the device
    fun reportNfc() {
        val hasNfc = context.packageManager.hasSystemFeature(PackageManager.FEATURE_NFC)
        eventTracker.track(AnalyticsEvents.GeneralEvents.nfcCapability(hasNfc))
    }

    // Report if Google Play Services is available
    fun reportPlayServices() {
        val googleAvailable = GoogleApiAvailability
            .getInstance()
            .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
        eventTracker.track(AnalyticsEvents.GeneralEvents.googleServicesCapability(googleAvailable))
    }

    // Report if device has Trusted Execution Environment or Secure Hardware (Hardware Security Module) support
    fun reportKeystoreFeatures() {
        val pm = context.packageManager
        // Below API S the constant is not used, and the literal feature name is queried instead.
        val teeCompliant = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pm.hasSystemFeature(PackageManager.FEATURE_HARDWARE_KEYSTORE)
        } else {
            pm.hasSystemFeature("android.hardware.hardware_keystore")
        }
        val secureHardwareCompliant = pm.hasSystemFeature(PackageManager.FEATURE_STRONGBOX_KEYSTORE)
        eventTracker.track(AnalyticsEvents.GeneralEvents.teeCapability(teeCompliant && !secureHardwareCompliant))
        eventTracker.track(AnalyticsEvents.GeneralEvents.secureHardwareCapability(secureHardwareCompliant))
    }

    // Report if TalkBack (accessibility) is active
    fun reportAccessibility() {
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        // TalkBack counts as active when accessibility and touch exploration are both enabled. A
        // missing service reports false.
        val talkbackActive = manager != null && manager.isEnabled && manager.isTouchExplorationEnabled
        eventTracker.track(AnalyticsEvents.GeneralEvents.talkbackActivated(talkbackActive))
    }
}
