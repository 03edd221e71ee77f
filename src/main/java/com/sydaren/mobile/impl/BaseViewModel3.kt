package com.sydaren.mobile.impl

import android.content.ContextWrapper
import androidx.lifecycle.ViewModel
import com.sydaren.mobile.api.generated.models.LTError

/**
 * Base of the view models that call the backend: [uiState] carries the screen's one-shot results,
 * [loadingState] the progress indicator, and [onError] receives the backend's errors.
 */
abstract class BaseViewModel3<T>(val context: ContextWrapper) : ViewModel() {
    val uiState = EventLiveData<T>()
    val loadingState = EventLiveData(false)

    fun events(): EventLiveData<T> = uiState
    fun liveState(): EventLiveData<T> = uiState

    open fun onError(ltError: LTError) {}
}
