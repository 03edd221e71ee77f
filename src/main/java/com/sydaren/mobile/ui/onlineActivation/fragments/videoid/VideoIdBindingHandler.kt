/*
 * Routes the identification code screen's buttons: continue starts the view model's fetch, help
 * goes to the listener's onCancel2.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.videoid

import com.sydaren.mobile.impl.HtmlTextAdapter

/** The buttons of the identification code screen. */
class VideoIdBindingHandler(
    private val viewModel: VideoIdViewModel,
    val htmlTextAdapter: HtmlTextAdapter,
    private val listener: VideoIdFragment.VideoIdListener,
) {
    fun onContinueClicked() = viewModel.start()

    fun onHelpClicked() = listener.onCancel2()
}
