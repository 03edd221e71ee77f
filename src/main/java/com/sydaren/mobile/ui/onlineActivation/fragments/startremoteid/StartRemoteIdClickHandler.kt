package com.sydaren.mobile.ui.onlineActivation.fragments.startremoteid

/** The buttons of the first remote identification screen, handed to the host activity. */
class StartRemoteIdClickHandler(private val listener: StartRemoteIdFragment.Listener) {
    fun onContinueClicked() = listener.onContinue()

    fun onHelpClicked() = listener.onHelp()

    fun onCancelClicked() = listener.onCancel3()
}
