package com.sydaren.mobile.ui.onlineActivation.fragments.emailverification

import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sydaren.mobile.api.model.ActivationData
import com.sydaren.mobile.impl.ActivationService
import com.sydaren.mobile.impl.ApiError
import lyfcvhmk.x

/**
 * The e-mail step's request for a code (RequestEmailOtpAction): the activation and address of the
 * step's arguments, and the outcome as three events.
 */
class EmailRequesterModel(val repository: ActivationService, bundle: Bundle) : ViewModel() {
    val activationData = bundle.getParcelable<ActivationData>(x.a(21520))!!
    val email = bundle.getString(x.a(21521))!!

    val loading = ObservableBoolean()

    val emailSentEvent = MutableLiveData<Unit>()
    val errorEvent = MutableLiveData<ApiError>()
    val exceptionEvent = MutableLiveData<Throwable>()
}
