/*
 * Base fragment whose toolbar navigation button opens a side menu and carries a count badge.
 * onAttach requires the host to be a SideMenu.Controller and stores it. onViewCreated wires the
 * button to that controller and layers the badge over the menu icon, updating it from the view
 * model. onResume marks currentMenuItem() as selected.
 */
package com.sydaren.mobile.ui.base.fragments

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.SydaRenMobile.R
import com.sydaren.mobile.impl.ActivityListener
import com.sydaren.mobile.impl.BadgeDrawable
import com.sydaren.mobile.impl.ToolbarFragment
import com.sydaren.mobile.mvvm.TransactionBadgeViewModel
import com.sydaren.mobile.ui.menu.SideMenu
import l.B

abstract class BaseMenuToolbarFragment : ToolbarFragment(), SideMenu.Listener, ActivityListener {

    abstract val transactionBadgeViewModel: TransactionBadgeViewModel

    /**
     * Set in onAttach, so it is ready before onViewCreated installs the click listener.
     */
    lateinit var sideMenuController: SideMenu.Controller
    private var badgeDrawable: BadgeDrawable? = null

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        //
        // Toolbar configuration
        //
        toolbar.setNavigationOnClickListener { sideMenuController.toggleMenu() }
        toolbar.setNavigationContentDescription(R.string.general_menu)

        // Create menu icon with badge
        val menu = ContextCompat.getDrawable(requireContext(), R.drawable.ic_menu_24dp)
        badgeDrawable = BadgeDrawable(requireContext()).apply {
            setCount(0)
        }

        // Layers draw in array order, so the badge paints over the menu icon.
        toolbar.navigationIcon = LayerDrawable(arrayOf(menu, badgeDrawable))

        // Listen for badge
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            transactionBadgeViewModel.observeBadgeCount().observe(viewLifecycleOwner) {
                badgeDrawable?.setCount(it)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time instead of on the first menu toggle.
        if (context !is SideMenu.Controller) {
            throw RuntimeException(
                "$context${B.a(810)}"
            )
        }
        sideMenuController = context
    }

    override fun onResume() {
        super.onResume()
        // Relies on the host activity implementing SideMenu.Controller, as checked in onAttach.
        val controller = activity as SideMenu.Controller
        controller.setSelectedItem(currentMenuItem())
    }
}
