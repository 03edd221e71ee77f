/*
 * Shows the terms and conditions in a WebView and forwards the view model's navigation results to
 * the host activity. In `onCreate`, injection runs first, then arguments are loaded, an observer
 * is attached and the model is started. `onCreateView` binds the model and sets up the WebView
 * with a `WebLinkClient`. That client calls back into `onExternalLink`, which asks the user before
 * handing a link to another app. `onDestroyView` blanks and detaches the WebView before the view
 * is torn down.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.terms

import androidx.core.os.bundleOf
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import androidx.databinding.OnRebindCallback
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.SydaRenMobile.R
import com.SydaRenMobile.databinding.FragmentTermsAndConditionsBinding
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.common.dialog.ContextDialog.ContextDialogBuilder
import com.sydaren.mobile.impl.ApiError
import com.sydaren.mobile.impl.AutoClearedValues
import com.sydaren.mobile.impl.Logger
import com.sydaren.mobile.impl.TermsNavigation
import com.sydaren.mobile.impl.TermsViewModel
import com.sydaren.mobile.impl.ViewGroupUtils
import com.sydaren.mobile.impl.WebLinkClient
import com.sydaren.mobile.utils.Constant
import javax.inject.Inject
import strings.StringDecoder

class TermsAndConditionsFragment : Fragment(), WebLinkClient.Listener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * This is set only if the host context implements `NavigationListener`. Otherwise it stays
     * null and the `?.` calls below drop every navigation event.
     */
    private var listener: NavigationListener? = null
    private var binding: FragmentTermsAndConditionsBinding by AutoClearedValues.autoCleared(this)

    /**
     * The factory is read on first access to `model`, so injection in `onCreate` must happen
     * before this property is touched.
     */
    private val model: TermsViewModel by viewModels { viewModelFactory }

    /**
     * One client instance is reused each time the view is recreated.
     */
    private val webChromeClient by lazy { WebChromeClient() }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is NavigationListener) {
            listener = context
        } else {
            context.toString() + StringDecoder.decode(32980)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before `super.onCreate` and before `model` is first accessed, which needs
        // `viewModelFactory` set.
        SydaRenApp.getComponent(context).inject(this)
        super.onCreate(savedInstanceState)
        model.loadArguments(arguments)
        // The observer is bound to the fragment's lifecycle, not the view's, so events still
        // arrive while no view exists.
        model.navigationEvent.observe(this, Observer { event ->
            if (event == null) return@Observer
            // Setting the value back to null consumes the event so it is not redelivered to the
            // observer. The null check above ignores the notification this reset triggers.
            model.navigationEvent.value = null
            Logger.wtf(StringDecoder.decode(20312), event)
            // `Ready` passes the fixed terms URL constant, not data from the event. `Failed` and
            // `Rejected` both end in `onChallengeFailed`.
            when (event) {
                is TermsNavigation.Ready -> listener?.onUrlReady(Constant.TermsAndConditions.Companion.url)
                is TermsNavigation.Failed -> listener?.onChallengeFailed(event.error)
                is TermsNavigation.Rejected -> listener?.onChallengeFailed(event.error)
            }
        })
        // Start comes after the observer is registered, so it is already listening for whatever
        // the model posts.
        model.start()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        val binding = DataBindingUtil.inflate<FragmentTermsAndConditionsBinding>(
            inflater,
            R.layout.fragment_terms_and_conditions, container, false
        )
        // The auto-cleared property keeps the binding for `onDestroyView`. The local is used for
        // the setup below.
        this.binding = binding

        binding.model = model
        binding.lifecycleOwner = viewLifecycleOwner
        // Before each rebind, layout changes in the root are animated.
        binding.addOnRebindCallback(BindingCallback())

        val webView = binding.webView
        setupWebView(webView)
        return binding.root
    }

    /**
     * Configure the passed in [webView] to allow for zooming
     * Attach a [WebLinkClient] to the [webView] so that it can intercept link click
     */
    private fun setupWebView(webView: WebView) {
        // This is a static, process-wide setting, so it disables content debugging for every
        // WebView in the app.
        WebView.setWebContentsDebuggingEnabled(false)
        // Enable zooming
        webView.settings.setSupportZoom(true)
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = false
        // The client gets the model and this fragment, which receives `onExternalLink` and
        // `onPageError` callbacks.
        webView.webViewClient = WebLinkClient(model, this, false)
        webView.webChromeClient = webChromeClient
        webView.loadUrl(StringDecoder.decode(32975) + Constant.TermsAndConditions.Companion.path)
    }

    /**
     * Stop the [webView], load a blank page into it and detach its clients before the view is destroyed
     */
    private fun releaseWebView(webView: WebView): WebView {
        webView.stopLoading()
        // The current page is replaced, then the clients are swapped for inert ones and history is
        // cleared, so no callbacks reach the fragment after its view is gone.
        webView.loadData(StringDecoder.decode(32976), StringDecoder.decode(32977), StringDecoder.decode(32978))
        webView.webChromeClient = null
        webView.webViewClient = WebViewClient()
        webView.removeAllViews()
        webView.clearHistory()
        webView.reload()
        return webView
    }

    override fun onDestroyView() {
        // This runs before `super.onDestroyView`, while the auto-cleared binding still holds the
        // view.
        releaseWebView(binding.webView)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    companion object Factory {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment TermsAndConditionsFragment.
         */
        @JvmStatic
        fun newInstance(): TermsAndConditionsFragment {
            val fragment = TermsAndConditionsFragment()
            // An empty bundle ensures `model.loadArguments` receives a non-null argument set.
            fragment.arguments = bundleOf()
            return fragment
        }
    }

    class BindingCallback : OnRebindCallback<ViewDataBinding>() {
        override fun onPreBind(binding: ViewDataBinding?): Boolean {
            // This requires a non-null binding whose root is a `ViewGroup`; otherwise the `!!` or
            // the cast throws.
            ViewGroupUtils.beginDelayedTransition(binding!!.root as ViewGroup)
            return super.onPreBind(binding)
        }

    }

    override fun onExternalLink(link: Uri) {
        ContextDialogBuilder.Companion.create().apply {
            activity(requireActivity())
            // A URI without an authority has a null host, so the generic information title is used
            // instead.
            title(link.host ?: getString(R.string.title_information))
            message(getString(R.string.webview_dialog_leaveapp_message))
            cancelButton(getString(R.string.action_cancel_title))
            onConfirm {
                try {
                    // Any exception from `startActivity`, such as having no app to handle the
                    // link, is swallowed, and the dialog simply closes.
                    startActivity(Intent(StringDecoder.decode(35817), link))
                } catch (error: Exception) {
                    // ignored
                }
            }
        }.show()
    }

    override fun onPageError(code: Int) {
        //todo handle page error with a friendly screen
    }

    /**
     * The host activity implements this to receive the terms URL once it is ready, or the error if
     * the challenge fails.
     */
    interface NavigationListener {
        fun onUrlReady(url: String)

        fun onChallengeFailed(error: ApiError)
    }


}
