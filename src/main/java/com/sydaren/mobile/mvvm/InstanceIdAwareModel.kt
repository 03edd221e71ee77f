/*
 * Loads a device instance id from Realm and, when none is stored, gets one online through a
 * pending transaction that the user confirms with an OTP. A single-permit semaphore links the
 * Realm load and requireInstanceId, so a load still in progress finishes before the id is read.
 * fetchInstanceIdOnline posts a PendingTransactionHolder to pendingTransaction.
 * validateInstanceIdOtp then sends that transaction id with the OTP and stores the returned value.
 * Setting instanceId fires the callback that requireInstanceId left waiting.
 */
package com.sydaren.mobile.mvvm

import androidx.annotation.CallSuper
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import com.sydaren.mobile.impl.ApiService
import com.sydaren.mobile.impl.AppDispatchers
import com.sydaren.mobile.impl.CertificateService
import com.sydaren.mobile.impl.ConfigRepository
import com.sydaren.mobile.impl.FetchInstanceIdRequest
import com.sydaren.mobile.impl.InstanceIdEntity
import com.sydaren.mobile.impl.LocaleHelper
import com.sydaren.mobile.impl.Logger
import com.sydaren.mobile.impl.PendingTransactionHolder
import com.sydaren.mobile.impl.RealmInstance
import com.sydaren.mobile.impl.RealmProvider
import com.sydaren.mobile.impl.TransactionFetcher
import com.sydaren.mobile.impl.ValidateOtpRequest
import com.sydaren.mobile.impl.dj2
import com.sydaren.mobile.impl.xd0
import com.sydaren.mobile.persistence.mananger.InstanceIdManager
import com.sydaren.mobile.vasco.model.Transaction
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext
import strings.StringDecoder

abstract class InstanceIdAwareModel<T : Any> (
    private val apiService : ApiService,
    private val deviceInfo : ConfigRepository,
    private val instanceIdManager: InstanceIdManager,
    private val pendingTransactionSource : CertificateService.Client,
    realmProvider: RealmProvider
) : LoadingViewModel<T>()
{
    val disposables = dj2()
    // Guards reading the instance id while it is being loaded from Realm
    private val semaphore : Semaphore = Semaphore(1)
    /**
     * Stays null until a non-blank id comes from Realm or an OTP validation succeeds.
     */
    var instanceId = ObservableField<String>()
        private set
    val pendingTransaction : xd0<PendingTransactionHolder?> = xd0()

    val realm: RealmInstance = RealmInstance.getInstance(realmProvider)

    /**
     * If the permit is already held, by requireInstanceId or an earlier load, this returns without
     * querying. Both the success and the error callbacks release it, so requireInstanceId is never
     * left waiting.
     */
    open fun loadInstanceIdFromRealm()
    {
        if (!semaphore.tryAcquire()) return
        disposables.b(realm.where(InstanceIdEntity::class.java)
            .g().i().k { it.r() }
            .l()
            .k({ it.e(null)?.instanceId.apply {
                // A null or blank stored id leaves the field unset, so requireInstanceId falls
                // through to the online fetch.
                if (!isNullOrBlank()) instanceId.set(this)
            }.also { Logger.log("${StringDecoder.decode(4111)}$instanceId}") }
                .also { try { semaphore.release() } catch (ex : Exception) { handleError(ex) }}
            }
                , { try { semaphore.release() } catch (ex : Exception) { handleError(ex) }; handleError(it) }))
    }

    /**
     * UNDISPATCHED runs the body at once in the caller up to the first suspension, here the
     * acquire. The permit is released after the callback is registered, not when block later runs.
     */
    fun requireInstanceId(block : (String) -> Unit) : Job = launch(start = CoroutineStart.UNDISPATCHED) {
        semaphore.acquire()
        try {
            instanceId.get()?.let { block.invoke(it) }
                ?: run {
                // Hand the instance id to the block once it has been fetched
                instanceId.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                    override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                        // The callback removes itself first, so block runs for the first change
                        // only.
                        instanceId.removeOnPropertyChangedCallback(this)
                        instanceId.get()?.apply(block)
                    }
                })
                // This fetch never sets instanceId itself. The id arrives only after
                // validateInstanceIdOtp succeeds.
                fetchInstanceIdOnline()
            }
        } finally { semaphore.release() }
    }

    private fun fetchInstanceIdOnline() : Job = launch(start = CoroutineStart.UNDISPATCHED) {
        handleResponse(apiService.fetchInstanceId(FetchInstanceIdRequest(deviceInfo.serialNumber, deviceInfo.deviceType, LocaleHelper.getLocale().language)))
        { response ->
            val body = response.body
            if (!response.isSuccessful || body == null) {
                // A failed response with no error object throws here instead of reaching
                // handleApiError.
                handleApiError(response.error ?: throw Exception(StringDecoder.decode(44011)))
                return@handleResponse
            }
            // The payload is turned into a Transaction on the background dispatcher and kept with
            // transactionId for the OTP step.
            val transaction : Transaction = withContext(AppDispatchers.background()) { TransactionFetcher.fetch(pendingTransactionSource, body.transactionPayload) }
            pendingTransaction.o(PendingTransactionHolder(body.transactionId, body, transaction))
        }
    }

    fun validateInstanceIdOtp(otp : String) : Job = launch(start = CoroutineStart.UNDISPATCHED) {
        // Without a pending transaction from fetchInstanceIdOnline, no request is sent.
        val pending  = pendingTransaction.f() ?: return@launch
        handleResponse(apiService.validateInstanceIdOtp(ValidateOtpRequest(deviceInfo.serialNumber, deviceInfo.deviceType, pending.transactionId, otp)))
        { response ->
            val body = response.body
            if (!response.isSuccessful || body == null) {
                handleApiError(response.error ?: throw Exception(StringDecoder.decode(11042)))
            } else {
                // The value is saved first and then set, which notifies any callback that
                // requireInstanceId registered.
                instanceIdManager.saveInstanceId(body.value); instanceId.set(body.value)
            }
        }
    }

    @CallSuper
    override fun onCleared() {
        disposables.d()
        realm.close()
        super.onCleared()
    }
}
