/*
 * Abstract ViewModel base that gives each subclass its own events holder typed by T.
 */
package com.sydaren.mobile.impl

import androidx.lifecycle.ViewModel

@ComposeViewAnnotation
abstract class BaseViewModel2<T>:  ViewModel(), TypedMarker3<T> {
    val events = MutableLiveState<T>()

    override fun onCleared() {
        super.onCleared()
    }
}
