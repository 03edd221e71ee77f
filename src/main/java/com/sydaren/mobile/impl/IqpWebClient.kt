package com.sydaren.mobile.impl

import android.net.Uri
import com.sydaren.mobile.ui.onlineActivation.fragments.videoidiqp.IqpViewModel

/**
 * The web client of the IQP identification page: the view model shows the loading and decides
 * which links stay on the page; load errors and links to open outside go to [listener].
 */
class IqpWebClient(viewModel: IqpViewModel, listener: Listener, reportSubresourceErrors: Boolean) : VideoIdWebViewClient(
    object : VideoIdWebViewClient.Listener {
        override fun setLoading(isLoading: Boolean) = viewModel.loading.set(isLoading)

        override fun onError(error: AppError) = listener.showError(error)

        override fun openExternal(url: Uri) = listener.launchUrl(url)
    },
    reportSubresourceErrors,
    viewModel::resolveUrl,
) {
    interface Listener {
        fun showError(error: AppError)

        fun launchUrl(uri: Uri)
    }
}
