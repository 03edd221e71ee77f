package com.sydaren.mobile.impl

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.sydaren.mobile.R
import com.sydaren.mobile.identity.models.cells.IDKCellType
import com.sydaren.mobile.start.DeviceOrderApp
import com.sydaren.mobile.ui.start.MainActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The side menu's message-centre item opens the identity wallet with its list set up. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceOrderApp::class, instrumentedPackages = [DeviceOrderApp.OWN_SANDBOX])
class WalletScreenTest {
    private fun openWallet(): WalletFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The side menu's message-centre item.
        main.onItemSelected(R.id.menu_item_message_center)
        shadowOf(Looper.getMainLooper()).idle()
        return main.supportFragmentManager.findFragmentById(R.id.main_container) as WalletFragment
    }

    @Test
    fun mainScreenOpensTheWallet() {
        val wallet = openWallet()
        assertNotNull(wallet.requireView().findViewById<RecyclerView>(R.id.wallet_list).adapter)
    }

    /** A sharing among the wallet's last shares opens its detail sheet. */
    @Test
    fun aShareOfTheWalletOpensItsDetail() {
        val wallet = openWallet()
        // The wallet's first load (no backend here) ends first.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The sheet opens, then closes on its own load's error (no backend here).
        val opened = mutableListOf<Fragment>()
        wallet.childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) { opened += f }
        }, false)

        val share = ShareHistoryObject("Shop", java.util.Date(), 2.0, "h-1", null, DisplayType.LAST_5_SHARES)
        ViewModelProvider(wallet)[IdentityAttributesViewModel::class.java].onCellClicked(IDKCellType.ShareHistory("h-1", share), wallet.requireView())
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue("opened: $opened", opened.any { it is ShareDetailFragment })
    }
}
