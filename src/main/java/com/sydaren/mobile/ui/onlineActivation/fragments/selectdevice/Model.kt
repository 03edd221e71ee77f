/*
 * Holds the state for picking a device: it reads a user id and a list of codes from the bundle,
 * turns each code into a device type, and publishes an authentication result once a type is
 * chosen. The caller calls selectDevice, which stores the type and then calls authenticate.
 * Coroutines run in this model's own scope, whose job is cancelled in onCleared.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.selectdevice

import android.os.Bundle
import androidx.databinding.ObservableBoolean
import com.sydaren.mobile.impl.AuthResult
import com.sydaren.mobile.impl.AuthSuccess
import com.sydaren.mobile.impl.CompletableJob
import com.sydaren.mobile.impl.CoroutineScope
import com.sydaren.mobile.impl.Dispatchers
import com.sydaren.mobile.impl.Job
import com.sydaren.mobile.impl.MutableLiveData
import com.sydaren.mobile.impl.SupervisorJob
import com.sydaren.mobile.impl.ViewModel
import com.sydaren.mobile.impl.launch
import com.sydaren.mobile.ui.onlineActivation.device.DeviceType
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineStart
import strings.StringDecoder

class Model(bundle: Bundle) : ViewModel(), CoroutineScope {

    /**
     * Construction throws if the bundle has no value for this key.
     */
    val userId: String = bundle.getString(StringDecoder.decode(6950))!!
    private var codes: List<String> = bundle.getStringArrayList(StringDecoder.decode(6951))!!
    val loading = ObservableBoolean()
    val authResult = MutableLiveData<AuthResult>()
    val errors = MutableLiveData<Throwable>()
    /**
     * Computed once at construction, with one DeviceType per code in the same order.
     */
    var deviceTypes: List<DeviceType> = codes.map { DeviceType.fromAlias(it) }
        private set
    var deviceType: DeviceType? = null
        private set

    private val job: CompletableJob = SupervisorJob()
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    override fun onCleared() {
        // Cancels any launches still pending, so no result is published after clearing.
        job.cancel()
        super.onCleared()
    }

    // Starts immediately in the caller's frame, then publishes the result from a child coroutine.
    fun authenticate(): Job = launch(start = CoroutineStart.UNDISPATCHED) {
        launch {
            // Throws if authenticate runs before a type has been set, so a type must be set first.
            authResult.value = AuthSuccess(userId, deviceType!!)
        }
    }

    fun updateDeviceType(type: DeviceType) {
        deviceType = type
    }

    /**
     * The type must be stored before authenticate reads it.
     */
    fun selectDevice(type: DeviceType) {
        updateDeviceType(type)
        authenticate()
    }
}
