package com.sydaren.mobile.impl

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.SydaRenMobile.R

/** The help of the remote identification: what to have at hand before it starts. */
class HelpDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setTitle(R.string.remote_id_help)
        .setMessage(R.string.remote_id_help_text)
        .setPositiveButton(android.R.string.ok, null)
        .create()

    companion object {
        @JvmStatic
        fun instance() = HelpDialogFragment()
    }
}
