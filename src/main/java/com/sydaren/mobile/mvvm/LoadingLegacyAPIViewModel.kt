/*
 * Older counterpart of LoadingAPIViewModel that awaits a source through the rx2 coroutine bridge.
 * It shows the loader around the call and passes any thrown error to onApiError.
 */
package com.sydaren.mobile.mvvm

import android.os.Handler
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.nw3
import androidx.annotation.CallSuper
import kotlinx.coroutines.rx2.await

@Keep2
internal abstract class LoadingLegacyAPIViewModel<T : Any> : LoadingViewModel<T>() {

    private var loading = false
    val mainHandler = Handler()

    override fun shouldDelayHide(): Boolean {
        return loading
    }

    abstract fun onApiError(e: Throwable)

    @CallSuper
    override fun onCleared() {
        super.onCleared()
    }

    /**
     * Returns block's result, or null after onApiError when awaiting or block throws; the finally
     * step clears loading on both paths.
     */
    internal suspend fun <T : Any, R: Any> apiCall(source: nw3<T>, block: suspend (T) -> R): R? {
        try {
            setLoading(true)
            val value: T = source.await()
            val resultValue: R = block(value)
            return resultValue
        } catch (e: Throwable) {
            onApiError(e)
        } finally {
            setLoading(false)
        }
        return null
    }

}
