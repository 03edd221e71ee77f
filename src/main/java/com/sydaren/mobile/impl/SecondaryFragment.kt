package com.sydaren.mobile.impl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.SydaRenMobile.R

/**
 * The side menu's secondary-phone screen: how another phone of the user is added to the account.
 * It holds no state and calls nothing.
 */
class SecondaryFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_secondary, container, false)
}
