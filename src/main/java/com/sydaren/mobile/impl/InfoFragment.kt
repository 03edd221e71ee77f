package com.sydaren.mobile.impl

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.SydaRenMobile.R
import com.sydaren.mobile.ui.fragments.main.qrcode.HomeBottomIndicationFragment
import com.sydaren.mobile.ui.fragments.main.transaction.TransactionHomeActionFragment
import com.sydaren.mobile.ui.start.MainActivity

/**
 * The home of an activated app: the pending transactions, and below them the scan button. Its
 * toolbar opens the side menu; a blocked app is reported to the activity.
 */
class InfoFragment : Fragment(R.layout.fragment_info), ScreenContract, AppBlockedListener {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            (activity as? MainActivity)?.sideMenu?.toggleMenu()
        }
        // Restored child fragments come back by themselves.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.content_container, TransactionHomeActionFragment())
                .replace(R.id.bottom_sheet_container, HomeBottomIndicationFragment())
                .commit()
        }
    }

    override fun onErrorReceived(item: ItemSizeProvider) {
        (activity as? AppBlockedListener)?.onErrorReceived(item)
    }

    companion object {
        const val TAG = "InfoFragment"

        @JvmStatic
        fun newInstance(): InfoFragment = InfoFragment()
    }
}
