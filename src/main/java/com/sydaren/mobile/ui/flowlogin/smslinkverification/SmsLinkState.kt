package com.sydaren.mobile.ui.flowlogin.smslinkverification

import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData

/**
 * What the SMS link layout binds: the two values of its text (how long the link stays valid, the
 * end of the number it went to), whether the link is being checked, whether the resend button
 * must wait, and the resend button itself.
 */
interface SmsLinkState {
    fun getEmail(): ObservableField<String>
    fun getPhoneNumber(): ObservableField<String>
    fun getVerifying(): LiveData<Boolean>
    fun getLoading(): ObservableBoolean
    fun onSubmitClicked(context: Context)
}
