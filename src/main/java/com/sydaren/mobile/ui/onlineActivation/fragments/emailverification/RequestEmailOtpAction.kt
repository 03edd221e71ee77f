/*
 * Asks the model's repository to send an email one-time code, then reports success, an API error
 * or a thrown exception through the model's events.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.emailverification

import com.sydaren.mobile.impl.EmailOtpRequest
import kotlinx.coroutines.rx2.await
import lyfcvhmk.x

class RequestEmailOtpAction(private val model: EmailRequesterModel) {

    suspend operator fun invoke() {
        try {
            model.loading.set(true)
            val response = model.repository.requestEmailOtp(EmailOtpRequest(model.activationData, model.email)).await()
            if (response.isSuccessful) {
                model.emailSentEvent.value = Unit
            } else {
                // A failed response without an error becomes an exception that the catch below
                // reports.
                model.errorEvent.value = response.error ?: throw Exception(x.a(21254))
            }
        } catch (e: Throwable) {
            model.exceptionEvent.value = e
        } finally {
            model.loading.set(false)
        }
    }

}
