/*
 * Listens for a one-time SMS through the Play services SMS Retriever and passes the message text
 * on through smsCodeEvent. A broadcast receiver is registered when the model is built, and
 * startSmsRetriever asks the client to begin listening. The receiver reports a successful result
 * or restarts listening after a timeout. onCleared unregisters the receiver and cancels any
 * pending start coroutine.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.smsverification

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.annotation.CallSuper
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.sydaren.mobile.impl.Logger
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import strings.StringDecoder

class SmsRetrieverModel(application: Application) : AndroidViewModel(application), CoroutineScope {

    /**
     * Guard for startSmsRetrieverOnce; startSmsRetriever ignores it.
     */
    private var started = false

    /**
     * False until the first start attempt ends, whether it succeeds or fails; after that it stays
     * true.
     */
    val retryable = ObservableBoolean(false)
    val loading = ObservableBoolean()

    val successEvent = MutableLiveData<Unit>()
    val errorEvent = MutableLiveData<Throwable>()

    val smsCodeEvent = MutableLiveData<String>()

    private val client: SmsRetrieverClient = SmsRetriever.getClient(application)

    private val receiver = SmsRetrieverReceiver()

    init {
        // Requiring SEND_PERMISSION means only senders that hold it can deliver here; the
        // registration lasts until onCleared.
        application.registerReceiver(
            receiver,
            IntentFilter(StringDecoder.decode(9043)),
            SmsRetriever.SEND_PERMISSION,
            null
        )
    }

    private val job: CompletableJob = SupervisorJob()
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    @CallSuper override fun onCleared() {
        // The inner receiver holds this model, so it must be unregistered from the application
        // context here or the model stays reachable.
        getApplication<Application>()
            .unregisterReceiver(receiver)

        job.cancel()
        super.onCleared()
    }

    inner class SmsRetrieverReceiver: BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            Logger.log(StringDecoder.decode(25815) + intent)

            // Null if the intent, its extras or the status is missing; the when then matches no
            // branch and nothing is emitted.
            val status = intent?.extras
                ?.getParcelable<Status>(StringDecoder.decode(25816))

            Logger.log(StringDecoder.decode(25815) + status)

            when (status?.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    // May emit null if the message extra is absent.
                    smsCodeEvent.value = intent?.extras?.getString(StringDecoder.decode(25817))
                }
                // The retriever stops listening after a timeout, so start it again
                CommonStatusCodes.TIMEOUT -> {
                    // A restart repeats the loading cycle and can emit successEvent or errorEvent
                    // again.
                    startSmsRetriever()
                }
            }
        }

    }

    fun startSmsRetrieverOnce() {
        if (started) return
        started = true;

        startSmsRetriever()
    }

    fun startSmsRetriever() = launch(start = CoroutineStart.UNDISPATCHED) {
        try { loading.set(true)

            awaitTask(client.startSmsRetriever())

            // This only means listening has started; the message itself arrives later through the
            // receiver.
            successEvent.value = Unit

        } catch (err: Throwable) {
            errorEvent.value = err

        } finally {

           loading.set(false)
           retryable.set(true)
        }
    }

    // Suspends until the task succeeds, fails or is cancelled
    suspend fun <TResult> awaitTask(task: Task<TResult>) = suspendCancellableCoroutine<TResult> { continuation ->
        task.addOnSuccessListener { continuation.resume(it) }
        // The failure's exception is thrown from awaitTask and reaches startSmsRetriever's catch.
        task.addOnFailureListener { continuation.resumeWithException(it) }
        // Cancelling makes awaitTask throw a CancellationException, which the catch in
        // startSmsRetriever also reports through errorEvent.
        task.addOnCanceledListener { continuation.cancel() }
    }
}
