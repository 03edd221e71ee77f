package com.sydaren.mobile.impl

import androidx.fragment.app.Fragment

/** Where the extended transactions' tutorial card stands. */
sealed class TutorialState {
    /** The card is shown. */
    object Started : TutorialState()

    /** The user has read the card. */
    object ReadyState : TutorialState()
}

/** Told when the user is done with a tutorial card. */
interface TutorialListener {
    fun onTutorialFinished(fragment: Fragment)
}

/** The tutorial card of the extended transactions: started when shown, ready once tapped. */
class TutorialViewModel : BaseViewModel<Event<TutorialState>>() {
    fun start() {
        events.value = Event(TutorialState.Started)
    }

    fun finish() {
        events.value = Event(TutorialState.ReadyState)
    }
}
