/*
 * Reads the bundled dependency list off the main thread and publishes it through LiveData.
 * requestLoad makes the load happen once, refresh does the work in a coroutine tied to the model's
 * SupervisorJob, and onCleared cancels that job. loading is true while the read runs, and any
 * failure leaves an empty list.
 */
package com.sydaren.mobile.dependencies.fragment.dependencylist

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.GsonBuilder
import com.sydaren.mobile.impl.DependencyItem
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DependencyListModel(application: Application) : AndroidViewModel(application), CoroutineScope {

    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    val loading = ObservableBoolean()
    /**
     * Only requestLoad checks this flag, so a direct call to refresh always reloads.
     */
    private var refreshRequested = false

    private val gson = GsonBuilder().create()

    val dependencies: MutableLiveData<List<DependencyItem>> = MutableLiveData(emptyList())

    override fun onCleared() {
        job.cancel()
        super.onCleared()
    }

    fun requestLoad() {
        if (refreshRequested) return
        refreshRequested = true
        refresh()
    }

    /**
     * UNDISPATCHED runs on the caller's thread up to withContext, so loading is already true when
     * refresh returns.
     */
    fun refresh() = launch(start = CoroutineStart.UNDISPATCHED) {
        try {
            loading.set(true)
            // The list ships as an asset: a JSON array of {name, license}.
            dependencies.value = withContext(Dispatchers.IO) {
                getApplication<Application>().assets.open("dependencies.json").reader().use {
                    gson.fromJson(it, Array<DependencyItem>::class.java).toList()
                }
            }
        } catch (e: Throwable) {
            dependencies.value = emptyList()
        } finally {
            // Clears loading after success, failure or cancellation.
            loading.set(false)
        }
    }
}
