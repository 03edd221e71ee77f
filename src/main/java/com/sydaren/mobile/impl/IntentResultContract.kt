/*
 * Forwards result parsing and intent creation to the contract held by delegate, using
 * delegate.getInput() in place of its own Unit input; delegate must be assigned before either
 * call.
 */
package com.sydaren.mobile.impl

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

internal class IntentResultContract : ActivityResultContract<Unit, Any?>() {
    lateinit var delegate: ActivityResultLauncherImpl

    override fun parseResult(resultCode: Int, intent: Intent?): Any? {
        return delegate.contract.parseResult(resultCode, intent)
    }

    override fun createIntent(context: Context, input: Unit): Intent {
        return delegate.contract.createIntent(context, delegate.getInput())
    }
}
