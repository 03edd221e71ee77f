package com.sydaren.mobile.ui.fragments.certificatedetails

import android.os.Looper
import android.view.View
import com.SydaRenMobile.R
import com.sydaren.mobile.start.DeviceOrderApp
import com.sydaren.mobile.ui.start.MainActivity
import com.sydaren.mobile.impl.LocalBackend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * J19 as the app joins it: the certificate screen, injected by the app's graph, binds its model; with
 * no certificate transaction from the server (this device has no session) it shows no certificate.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the app caches its basePath setting at its first start in a sandbox.
@Config(application = DeviceOrderApp::class, instrumentedPackages = [DeviceOrderApp.OWN_SANDBOX, "com.sydaren.mobile.ui.fragments.certificatedetails.CertificateDetailsScreenTest"])
class CertificateDetailsScreenTest {
    @Test
    fun screenShowsThatNoCertificateIsThereYet() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.supportFragmentManager.beginTransaction().replace(R.id.main_container, CertificateDetailsFragment()).commitNow()
        val root = main.supportFragmentManager.findFragmentById(R.id.main_container)!!.requireView()
        val binding = androidx.databinding.DataBindingUtil.getBinding<com.sydaren.mobile.impl.CertificateDetailsBinding>(root)!!
        val subtitle = binding.subtitleText
        val end = System.currentTimeMillis() + 5_000
        while (subtitle.text != main.getString(R.string.certificate_missing) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(main.getString(R.string.certificate_missing), subtitle.text)
        assertEquals(View.GONE, binding.certificateCard.visibility)
    }

    companion object {
        private val backend = LocalBackend { _, _ -> 404 to "" }

        /** The setting is read when the app starts, so it is set before the test's app is created. */
        @BeforeClass @JvmStatic
        fun pointTheAppAtTheBackend() { System.setProperty("basePath", backend.baseUrl) }

        @AfterClass @JvmStatic
        fun stop() {
            System.clearProperty("basePath")
            backend.stop()
        }
    }
}
