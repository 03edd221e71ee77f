package com.sydaren.mobile.impl

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** What the transaction tutorial sheet does next: it closes. */
sealed class TutorialUIModel {
    object Dismiss : TutorialUIModel()

    object Failure : TutorialUIModel()
}

/**
 * The tutorial sheet of the transaction screen: [start] records that the user has seen it, so the
 * transaction screen does not show it again; its button ends it.
 */
class TransactionTutorialViewModel(private val userPrefs: UserPrefs) : ViewModel() {
    private val uiModel = MutableLiveData<TutorialUIModel>()

    fun uiModel(): LiveData<TutorialUIModel> = uiModel

    fun start() = userPrefs.setIntroDisplayed(true)

    fun confirm() {
        uiModel.value = TutorialUIModel.Dismiss
    }
}
