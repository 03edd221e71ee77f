/*
 * Shows the identity wallet's help as an alert dialog with a title, a message and an OK button;
 * newInstance builds it and TAG is the name it goes by.
 */
package com.sydaren.mobile.impl

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.sydaren.mobile.R

/** The help about the identity wallet. */
class InfoDialog : DialogFragment() {
    /**
     * The OK button has a null listener, so a tap only dismisses the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.title_help)
            .setMessage(R.string.wallet_info_message)
            .setPositiveButton(android.R.string.ok, null)
            .create()

    companion object {
        const val TAG = "InfoDialog"

        @JvmStatic
        fun newInstance() = InfoDialog()
    }
}
