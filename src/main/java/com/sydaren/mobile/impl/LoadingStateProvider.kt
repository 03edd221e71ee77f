package com.sydaren.mobile.impl

/** A view model whose screen shows a loader while it works. */
interface LoadingStateProvider {
    fun observeLoadingState(): EventLiveData<Boolean>
}
