/*
 * Writes a nullable Parcelable extra into an Intent under key s and returns that same Intent.
 */
package com.sydaren.mobile.impl

import android.content.Intent
import android.os.Parcelable

internal object IntentParcelablePutter : (Intent, String, Parcelable?) -> Intent {
    override fun invoke(i: Intent, s: String, value: Parcelable?): Intent = i.putExtra(s, value)
}
