/*
 * Writes a Boolean extra into an Intent and returns that Intent for chaining.
 */
package com.sydaren.mobile.impl

import android.content.Intent

internal object IntentBooleanPutter : (Intent, String, Boolean) -> Intent {
    override fun invoke(i: Intent, s: String, value: Boolean): Intent = i.putExtra(s, value)
}
