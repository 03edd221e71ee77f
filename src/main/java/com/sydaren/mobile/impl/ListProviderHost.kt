package com.sydaren.mobile.impl

import android.view.View
import androidx.fragment.app.Fragment
import com.sydaren.mobile.impl.TransactionAdapter.ListItem

/** A screen that lists a transaction's details with a [TransactionAdapter]. */
interface ListProviderHost {
    /** The rows of a transaction's details. */
    fun TransactionDetails.getListItems(): List<ListItem> = getExtraItems(this)

    /** The detail card (the decoded message and its sensitivity), before any other row. */
    fun getExtraItems(details: TransactionDetails): MutableList<ListItem> = mutableListOf(ListItem.Context(details))

    /** A screen that is shown takes no touches through an overlay. */
    fun shouldShieldView(fragment: Fragment): Boolean = fragment.isAdded

    fun shieldView(view: View) {
        view.filterTouchesWhenObscured = true
    }
}
