package com.sydaren.mobile.impl

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.sydaren.mobile.R
import com.sydaren.mobile.start.DeviceOrderApp
import com.sydaren.mobile.ui.start.MainActivity
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J15: the side menu's message-centre item opens the identity wallet with its list set up. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceOrderApp::class)
class WalletScreenTest {
    @Test
    fun mainScreenOpensTheWallet() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The side menu's message-centre item.
        main.onItemSelected(R.id.menu_item_message_center)
        shadowOf(Looper.getMainLooper()).idle()

        val wallet = main.supportFragmentManager.findFragmentById(R.id.main_container) as WalletFragment
        assertNotNull(wallet.requireView().findViewById<RecyclerView>(R.id.wallet_list).adapter)
    }
}
