/*
 * Forwards the consents buttons: accept to the view model's onNext, cancel to the host listener.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.videoidconsents

/** The buttons of the consents screen. */
class ConsentsClickHandler(private val viewModel: VideoConsentModel, private val listener: VideoIdConsentsFragment.Listener) {
    fun onAcceptClicked() = viewModel.onNext()

    fun onCancelClicked() = listener.onCancel()
}
