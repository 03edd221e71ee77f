package com.sydaren.mobile.ui.fragments.certificatedetails

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.SydaRenMobile.R
import com.sydaren.mobile.error.exceptions.PasscodeCodeException
import com.sydaren.mobile.impl.ActivityListener
import com.sydaren.mobile.ui.menu.SideMenu
import com.sydaren.mobile.start.DeviceOrderApp
import com.sydaren.mobile.ui.start.MainActivity
import com.sydaren.mobile.impl.LocalBackend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The certificate screen as the app joins it: the certificate screen, injected by the app's graph, binds its model; with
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

    /** A host with a side menu, as the certificate screen of the menu needs (no activity of the app is one). */
    class MenuHost : AppCompatActivity(), SideMenu.Controller, ActivityListener {
        var menuItem = 0
        var menuToggles = 0

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = R.id.main_container })
        }

        override fun toggleMenu() { menuToggles++ }
        override fun setSelectedItem(itemId: Int) { menuItem = itemId }
        override fun onPasscodeError(e: PasscodeCodeException) = Unit
    }

    /** The menu's certificate screen (opened by nothing in the app): it marks its menu item, and its toolbar button opens the menu. */
    @Test
    fun menuScreenShowsTheCertificateUnderTheMenuToolbar() {
        val host = Robolectric.buildActivity(MenuHost::class.java).setup().get()
        val screen = CertificateDetailsWrapperFragment()
        host.supportFragmentManager.beginTransaction().replace(R.id.main_container, screen).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.id_my_certificate, host.menuItem)
        assertTrue(screen.childFragmentManager.findFragmentById(R.id.certificate_details_container) is CertificateDetailsFragment)

        val toolbar = screen.toolbar
        (0 until toolbar.childCount).map(toolbar::getChildAt).first { it.contentDescription == host.getString(R.string.general_menu) }.performClick()
        assertEquals(1, host.menuToggles)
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
