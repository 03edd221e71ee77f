package com.sydaren.mobile.ui.onlineActivation.fragments.videoid

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.impl.Event
import com.sydaren.mobile.impl.EventLiveData
import com.sydaren.mobile.impl.VideoIdEvent
import com.sydaren.mobile.impl.VideoIdInfoApi
import kotlinx.coroutines.launch

/** The identification code screen: fetches the info of the entered identification and hands it on. */
class VideoIdViewModel(private val api: VideoIdInfoApi) : ViewModel() {
    val videoId = ObservableField<String>()
    val loading = ObservableBoolean()
    val events = EventLiveData<Event<VideoIdEvent>>()

    /** Nothing happens while the code is blank or a fetch runs. */
    fun start() {
        val id = videoId.get()?.trim()
        if (id.isNullOrEmpty() || loading.get()) return
        loading.set(true)
        viewModelScope.launch {
            try {
                events.value = Event(VideoIdEvent.VideoInfoReceived(id, api.getVideoInfo(id)))
            } catch (e: Exception) {
                events.value = Event(VideoIdEvent.Message(e.message ?: e.toString()))
            } finally {
                loading.set(false)
            }
        }
    }
}
