/*
 * Hosts the PIN code migration screen, which is launched through Contract with a user secret
 * carried on the intent. After injection the activity observes the view model's state.
 * ShowChangePinCode adds a ChangePinCodeWrapperFragment built from that secret, and Cancelled
 * finishes the activity. The fragment calls back through onChangeRequested to finish with success,
 * and Contract turns the returned intent into a Status.
 */
package com.sydaren.mobile.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import com.SydaRenMobile.R
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.impl.PincodeMigrationViewModel
import com.sydaren.mobile.impl.PincodeMigrationViewModel.ViewState
import androidx.activity.result.contract.ActivityResultContract
import javax.inject.Inject
import com.sydaren.mobile.ui.base.activities.BaseActivity
import com.sydaren.mobile.ui.fragments.pincodechange.ChangePinCodeWrapperFragment
import com.sydaren.mobile.utils.propertydelegate.byteArrayExtra
import strings.StringTable

class PincodeMigrationActivity : BaseActivity(), ChangePinCodeWrapperFragment.Listener {
    companion object {
        /**
         * The same delegate backs the Intent.userSecret extension, so createIntent writes the
         * secret and the fragment factory reads it through one property.
         */
        private val userSecretProperty = byteArrayExtra()
        private var Intent.userSecret: ByteArray by userSecretProperty
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel: PincodeMigrationViewModel by viewModels { viewModelFactory }
    /**
     * Built lazily from the launching intent's secret, so the intent must already carry it when
     * the first ShowChangePinCode state arrives; later uses reuse this instance.
     */
    private val fragment: ChangePinCodeWrapperFragment by lazy {
        ChangePinCodeWrapperFragment.newInstance(intent.userSecret)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so that viewModelFactory is set before the lazy viewModel is first
        // read by the observer below.
        SydaRenApp.getComponent(this).inject(this)

        super.onCreate(savedInstanceState)
        setTitle(R.string.homepage_pincode_migration_intitation_button)
        setContentView(R.layout.include_blank_fragmentcontainerview)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setHomeActionContentDescription(R.string.action_close)
        viewModel.viewState.observe(this) {
            if (it == null) {
                return@observe
            }

            when (it) {
                ViewState.Cancelled -> {
                    finishWithResult(isSuccess = false)
                }

                is ViewState.ShowChangePinCode -> {
                    showChangePinCodeFragment()
                }
            }
        }
        viewModel.refresh()
    }

    private fun showChangePinCodeFragment() {
        val rootFragment = supportFragmentManager.findFragmentById(R.id.fragment_container_view)
        // If the container already holds the wrapper, for example after recreation restored it or
        // a repeated ShowChangePinCode state, nothing is added, so no second copy is stacked.
        if (rootFragment is ChangePinCodeWrapperFragment) {
            return
        }

        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container_view, fragment)
            .commit()
    }

    /**
     * The wrapper fragment calls this as its Listener, and it is the only path here that reports
     * success.
     */
    override fun onChangeRequested() {
        finishWithResult(isSuccess = true)
    }

    /**
     * Both outcomes return RESULT_OK with the boolean extra, so a Cancelled view state parses as
     * ERROR in Contract, not CANCELLED.
     */
    private fun finishWithResult(isSuccess: Boolean) {
        val result = Intent()
        result.putExtra(StringTable.get(18358), isSuccess)
        setResult(RESULT_OK, result)
        finish()
        viewModel.refresh()
    }

    internal class Contract : ActivityResultContract<ByteArray, Contract.Status>() {
        internal enum class Status { SUCCESS, ERROR, CANCELLED }

        override fun createIntent(context: Context, input: ByteArray): Intent {
            return Intent(context, PincodeMigrationActivity::class.java).apply {
                userSecret = input
            }
        }

        /**
         * RESULT_CANCELED, which is also Android's default when the activity finishes without
         * setting a result, gives CANCELLED. RESULT_OK with the extra true gives SUCCESS.
         * RESULT_OK with false, a missing extra or a null intent gives ERROR, as does any other
         * code.
         */
        override fun parseResult(resultCode: Int, result: Intent?): Status = when (resultCode) {
            Activity.RESULT_CANCELED ->
                Status.CANCELLED

            Activity.RESULT_OK -> {
                if (result?.getBooleanExtra(StringTable.get(18358), false) == true) {
                    Status.SUCCESS
                } else {
                    Status.ERROR
                }
            }

            else ->
                Status.ERROR
        }
    }
}
