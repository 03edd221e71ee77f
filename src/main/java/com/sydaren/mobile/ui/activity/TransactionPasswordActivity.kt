package com.sydaren.mobile.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.sydaren.mobile.Resources2
import com.sydaren.mobile.impl.HintInputFragment
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.PasswordView
import androidx.activity.result.contract.ActivityResultContract
import strings.StringDecoder

@Keep2
class TransactionPasswordActivity : TransactionThreeFactorBaseActivity(), PasswordView {

    // A recreated activity takes the fragment restored with it.
    private val presenter by lazy {
        supportFragmentManager.findFragmentById(Resources2.ActionIds.fragmentContainer) as? HintInputFragment
            ?: HintInputFragment.newInstance(this)
    }

    companion object {}

    override val contentFragment: HintInputFragment
        get() = presenter

    /**
     * The value is already Base64 text and is passed on unchanged.
     */
    override fun finishWithPassword(base64Password: String) {
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra(StringDecoder.decode(14389), base64Password)
        })
        finish()
    }

    override fun cancel() {
        // No data intent is attached, because parseResult maps every RESULT_CANCELED to Cancelled
        // whatever the extras.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Submitting only resets the fragment's state. The activity finishes only through
     * finishWithPassword or cancel.
     */
    override fun onSubmit() {
        contentFragment.resetState()
    }

    @Keep2
    class PasswordResultContract : ActivityResultContract<Unit, PasswordResult>() {
        override fun createIntent(context: Context, input: Unit): Intent {
            return Intent(context, TransactionPasswordActivity::class.java)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): PasswordResult {
            return when (resultCode) {
                Activity.RESULT_OK -> {
                    // A RESULT_OK without this extra is reported as Cancelled, never as an empty
                    // password.
                    val base64Password = intent?.getStringExtra("RESULT_BUNDLE_SUCCESS")
                    if (base64Password != null) {
                        PasswordResult.Success(base64Password = base64Password)
                    } else {
                        PasswordResult.Cancelled
                    }
                }
                Activity.RESULT_CANCELED -> PasswordResult.Cancelled
                else -> PasswordResult.Cancelled
            }
        }
    }
}
