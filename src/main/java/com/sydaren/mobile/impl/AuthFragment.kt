package com.sydaren.mobile.impl

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.sydaren.mobile.ui.activity.PincodeMigrationActivity

/**
 * The move from the old passcode to a PIN, started from the security screen: while the move is
 * due it runs the migration screen with the user's secret, then closes and hands the outcome to
 * its [SecurityContract] host.
 */
class AuthFragment : Fragment() {

    private var host: SecurityContract? = null

    private val migration = registerForActivityResult(PincodeMigrationActivity.Contract()) { status ->
        finish(
            when (status) {
                PincodeMigrationActivity.Contract.Status.SUCCESS -> SecurityResult.Success
                PincodeMigrationActivity.Contract.Status.CANCELLED -> SecurityResult.Cancel
                else -> SecurityResult.Error
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        if (host?.getViewModel()?.isMigrationPending() == true) {
            migration.launch(arguments?.getByteArray(KEY_USER_SECRET) ?: ByteArray(0))
        } else {
            finish(SecurityResult.Cancel)
        }
    }

    /** The host gets the outcome once the pop has run and its screen shows again. */
    private fun finish(result: SecurityResult) {
        parentFragmentManager.popBackStack()
        Handler(Looper.getMainLooper()).post { host?.onFragmentResult(this, result) }
    }

    companion object {
        private const val KEY_USER_SECRET = "KEY_USER_SECRET"

        fun newInstance(userSecret: ByteArray?, host: SecurityContract) = AuthFragment().apply {
            arguments = bundleOf(KEY_USER_SECRET to userSecret)
            this.host = host
        }
    }
}
