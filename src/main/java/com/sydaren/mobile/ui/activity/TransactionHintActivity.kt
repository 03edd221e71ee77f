package com.sydaren.mobile.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.sydaren.mobile.Resources2
import com.sydaren.mobile.impl.HintView
import com.sydaren.mobile.impl.Keep2
import androidx.activity.result.contract.ActivityResultContract
import com.sydaren.mobile.impl.SoftkillFragment
import strings.StringDecoder

@Keep2
class TransactionHintActivity : TransactionThreeFactorBaseActivity(), HintView {

    /**
     * Built on first access, which on a first start happens when onCreate reads contentFragment.
     * Later reads reuse the same fragment. A recreated activity takes the fragment restored with it.
     */
    private val presenter by lazy {
        supportFragmentManager.findFragmentById(Resources2.ActionIds.fragmentContainer) as? SoftkillFragment
            ?: SoftkillFragment.newInstance(this)
    }

    companion object {}

    override val contentFragment: SoftkillFragment
        get() = presenter

    override fun reject() {
        setResult(Activity.RESULT_CANCELED, Intent().apply {
            putExtra(StringDecoder.decode(49629), true)
        })
        finish()
    }

    override fun cancel() {
        setResult(Activity.RESULT_CANCELED, Intent().apply {
            // An explicit false lets the contract tell a plain cancel from a reject, since both
            // finish with RESULT_CANCELED.
            putExtra("RESULT_BUNDLE_ISREJECTED", false)
        })
        finish()
    }

    override fun finishWithHint(hint: String) {
        setResult(Activity.RESULT_OK, Intent().apply {
            // Stored under the key parseResult reads for RESULT_OK.
            putExtra("RESULT_BUNDLE_SUCCESS", hint)
        })
        finish()
    }

    override fun onSubmit() {
        contentFragment.triggerAction()
    }

    @Keep2
    class HintResultContract : ActivityResultContract<Unit, HintResult>() {
        override fun createIntent(context: Context, input: Unit): Intent {
            return Intent(context, TransactionHintActivity::class.java)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): HintResult {
            // Any code other than OK or CANCELED, and an OK that carries no hint, is reported as
            // Cancelled.
            return when (resultCode) {
                Activity.RESULT_OK -> {
                    val hint = intent?.getStringExtra("RESULT_BUNDLE_SUCCESS")
                    if (hint != null) {
                        HintResult.Success(hint = hint)
                    } else {
                        HintResult.Cancelled
                    }
                }

                Activity.RESULT_CANCELED -> {
                    // A null intent or a missing extra counts as not rejected, so finishing
                    // without data yields Cancelled.
                    val isRejected = intent?.getBooleanExtra("RESULT_BUNDLE_ISREJECTED", false) ?: false
                    if (isRejected) {
                        HintResult.Rejected
                    } else {
                        HintResult.Cancelled
                    }
                }

                else -> HintResult.Cancelled
            }
        }
    }
}
