/*
 * Builds a SideMenu in a bare activity and checks its selection and badge rules. Selecting the
 * language entry leaves the security entry selected, selecting the message center clears it, and
 * an unread count of 12 shows as 9+.
 */
package com.sydaren.mobile.ui.menu

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.TextView
import com.SydaRenMobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SideMenuTest {

    /** The side menu from which the account screens open: one screen entry selected, a capped badge. */
    @Test
    fun selectsScreenEntriesOnlyAndCapsTheBadge() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The theme is set before the menu is built, so the views it inflates resolve AppTheme's
        // attributes.
        activity.setTheme(R.style.AppTheme)
        val menu = SideMenu(activity, Robolectric.buildAttributeSet().build())

        menu.selectMenuItem(R.id.menu_item_security, false)
        menu.selectMenuItem(R.id.menu_item_language, false)
        assertTrue(menu.findViewById<View>(R.id.menu_item_security).isSelected)
        assertFalse(menu.findViewById<View>(R.id.menu_item_language).isSelected)

        menu.selectMenuItem(R.id.menu_item_message_center, false)
        assertFalse(menu.findViewById<View>(R.id.menu_item_security).isSelected)

        menu.setBadgeCount(12, R.id.menu_item_unread_transactions)
        val badge = menu.findViewById<View>(R.id.menu_item_unread_transactions).findViewById<TextView>(R.id.menu_item_badge)
        // 12 is more than the badge shows in full, so it is capped and shown as 9+.
        assertEquals("9+", badge.text.toString())
    }
}
