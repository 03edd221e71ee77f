package com.sydaren.mobile.ui.menu

import androidx.core.content.ContextCompat
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.sydaren.mobile.Resources2
import com.sydaren.mobile.impl.Badgeable
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.ViewConstructorAnnotation
import com.sydaren.mobile.impl.hideKeyboard

/**
 * This view holds the side menu interface elements
 * It needs to be bound to a [DrawerLayout] through a [MenuBinder]
 */
@Keep2
class SideMenu @ViewConstructorAnnotation @JvmOverloads constructor(
    context: Context, attrs: AttributeSet, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    init {
        orientation = VERTICAL
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(Resources2.LayoutIds.side_menu, this, true)

        setBackgroundColor(
            ContextCompat.getColor(getContext(), Resources2.Colors.side_menu_background)
        )
    }

    interface HasMenuId {
        val menuId: Int
    }

    interface MenuListener {
        fun onItemSelected(@IdRes itemId: Int)
        fun onItemClick(@IdRes itemId: Int)
        fun onClose()
    }

    /** The name under which the main screen listens to the menu. */
    interface OnItemSelectedListener : MenuListener

    /** A screen of the menu: the item it selects while it is shown. */
    interface Listener {
        @IdRes
        fun currentMenuItem(): Int
    }

    /** The host of the menu, as its screens see it. */
    interface Controller {
        fun toggleMenu()
        fun setSelectedItem(@IdRes itemId: Int)
    }

    interface MenuBinder {
        val drawerLayout: DrawerLayout
        val onMenuOpened: () -> Unit
        val onMenuClosed: () -> Unit
    }

    private lateinit var mDrawerLayout: DrawerLayout
    private lateinit var onMenuOpened: () -> Unit
    private lateinit var onMenuClosed: () -> Unit
    /**
     * These are set only in setup; calling toggleMenu, scheduleClose or openDrawer before it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mDrawerToggle: DrawerToggle

    /**
     * Updated only by the drawer callbacks, so it stays false until an opening drawer has fully
     * opened.
     */
    private var menuOpen = false

    /**
     * Binds the menu to the drawer layout given by the [binder]
     */
    fun setup(binder: MenuBinder) {
        onMenuOpened = binder.onMenuOpened
        onMenuClosed = binder.onMenuClosed
        mDrawerLayout = binder.drawerLayout

        // The view's context must be an Activity, otherwise this cast throws.
        mDrawerToggle = DrawerToggle(context as Activity,
            mDrawerLayout,
            Resources2.ErrorMessages.drawer_open,
            Resources2.ErrorMessages.drawer_close)
        mDrawerLayout.addDrawerListener(mDrawerToggle)
    }

    internal fun findMenuItem(menuItemId: Int): View? {
        // Only direct children are searched, and the first child with a matching id wins.
        return (0 until childCount).map { getChildAt(it) }.firstOrNull { it.id == menuItemId }
    }

    /**
     * Schedules closing the drawer after a short delay
     */
    fun scheduleClose() {
        // The close runs 200 ms later on this view's message queue.
        postDelayed({ mDrawerLayout.closeDrawer(GravityCompat.START) }, 200)
    }

    /**
     * Select the [menuItemId] in the menu
     * Can also close the menu before the menu item is selected
     */
    fun selectMenuItem(@IdRes menuItemId: Int, closeBeforeAction: Boolean) {
        val menuItem = findMenuItem(menuItemId)
        // A missing or non-selectable item returns early, leaving both the drawer and the current
        // selection untouched.
        if (menuItem == null || menuItem !is Selectable || !(menuItem as Selectable).isSelectable()) return

        // scheduleClose closes the drawer whether it is open, opening or already closed.
        if (closeBeforeAction) scheduleClose()
        // Clearing every child first leaves at most one selected item.
        deselectAll()
        menuItem.isSelected = true
    }

    fun setBadgeCount(total: Int, @IdRes menuItemId: Int) {
        val menuItem = findMenuItem(menuItemId)
        // Items that cannot show a badge are silently ignored.
        if (menuItem == null || menuItem !is Badgeable) return

        (menuItem as Badgeable).setBadge(total)
    }

    private fun openDrawer() {
        mDrawerLayout.openDrawer(GravityCompat.START)
    }

    /**
     * Opens or closes the sliding menu
     */
    fun toggleMenu() {
        if (menuOpen) {
            scheduleClose()
        } else {
            openDrawer()
        }
    }

    private fun deselectAll() {
        0.until(childCount).asSequence().map { getChildAt(it) }.filter { it.isSelected() }
            .forEach { it.isSelected = false }
    }

    fun closeIfOpen() {
        if (menuOpen) scheduleClose()
    }

    /**
     * The listener goes to the children present right now, not to this view; children added later
     * get none.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        for (i in 0 until childCount) {
            getChildAt(i).setOnClickListener(l)
        }
    }

    private inner class DrawerToggle(
        activity: Activity,
        drawerLayout: DrawerLayout,
        @StringRes openDrawerContentDescRes: Int,
        @StringRes closeDrawerContentDescRes: Int
    ) : ActionBarDrawerToggle(
        activity,
        drawerLayout,
        openDrawerContentDescRes,
        closeDrawerContentDescRes
    ) {

        override fun onDrawerOpened(drawerView: View) {
            super.onDrawerOpened(drawerView)
            // Set only after the drawer has finished opening. The keyboard is hidden so it does
            // not cover the menu.
            menuOpen = true
            onMenuOpened()
            hideKeyboard(this@SideMenu)
        }

        override fun onDrawerClosed(drawerView: View) {
            super.onDrawerClosed(drawerView)
            menuOpen = false
            onMenuClosed()
        }
    }
}
