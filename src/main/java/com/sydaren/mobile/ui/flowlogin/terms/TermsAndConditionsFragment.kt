/*
 * Shows a bundled terms page in a WebView during the login flow, and moves on to activation once
 * the view model reports validation. onCreate injects dependencies through the host activity
 * before anything reads them. onCreateView then builds the binding and configures the WebView, and
 * onDestroyView tears it down again. The fragment is the WebView client's callback target: loading
 * changes go into the view model and opened links go to ErrorDialog.fromUrl.
 */
package com.sydaren.mobile.ui.flowlogin.terms

import androidx.databinding.DataBindingUtil
import com.sydaren.mobile.utils.Constant
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.sydaren.mobile.R
import com.sydaren.mobile.impl.AppError
import com.sydaren.mobile.impl.AppWebViewClient
import com.sydaren.mobile.ui.base.fragments.LoginFlowBaseFragment as BaseFragment
import com.sydaren.mobile.ui.base.fragments.LoginFlowBaseFragment.BackStyle as NavigationAction
import androidx.databinding.OnRebindCallback
import com.sydaren.mobile.impl.CallViewContext
import com.sydaren.mobile.impl.ErrorDialog
import com.sydaren.mobile.impl.EventObserver
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.Keep
import com.sydaren.mobile.impl.LayoutLoginTermsBinding
import com.sydaren.mobile.impl.ScreenNames
import com.sydaren.mobile.impl.TermsArgs
import androidx.navigation.findNavController
import com.sydaren.mobile.impl.autoCleared
import com.sydaren.mobile.impl.defaultLinkRules
import com.sydaren.mobile.impl.setupClearFocusOnBackgroundClick
import com.sydaren.mobile.ui.flowlogin.LoginFlowActivity

@Keep
class TermsAndConditionsFragment : BaseFragment(), AppWebViewClient.WebViewClientCallbacks {

    var binding: LayoutLoginTermsBinding by autoCleared()
    /**
     * Set, like eventTracker, by injectTermsAndConditions in onCreate; reading either before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val termsArgs by navArgs<TermsArgs>()
    /**
     * The viewModels delegate calls createViewModelFactory only on first access, so viewModel must
     * not be read before injection in onCreate.
     */
    private val viewModel: TermsViewModel by viewModels { createViewModelFactory() }
    lateinit var eventTracker: EventTracker
    private val chromeClient by lazy { WebChromeClient() }
    /**
     * Fixed at BACK, so backStyle always reports BACK for this screen.
     */
    private val pageState = NavigationAction.BACK
    private var rootView: View? = null

    override fun createViewModelFactory(): ViewModelProvider.Factory = viewModelFactory

    override val backStyle get() = pageState

    fun getRootViewOrNull(): View? = rootView

    override fun onCreate(savedInstanceState: Bundle?) {
        (activity as LoginFlowActivity).loginDaggerComponent.injectTermsAndConditions(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_terms_and_conditions, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        // Before each rebind, background clicks on the root are wired to clear focus; returning
        // super's result lets the rebind proceed.
        binding.addOnRebindCallback(object : OnRebindCallback<ViewDataBinding>() {
            override fun onPreBind(binding: ViewDataBinding?): Boolean {
                (binding!!.root as ViewGroup).setupClearFocusOnBackgroundClick()
                return super.onPreBind(binding)
            }
        })
        setupWebView(binding.webview)
        return binding.root
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView while the binding, and so the WebView, is still
        // reachable.
        resetWebView(binding.webview)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, so coming back from another activity counts as a new screen
        // view.
        eventTracker.trackScreen(requireActivity(), ScreenNames.Activation.ActivationSteps.termsConditions)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.events().observe(viewLifecycleOwner, EventObserver { event ->
            when (event) {
                is TermsEvent.Validated -> {
                    // Carries the accepted version from the event together with the
                    // challenge-question flag from this screen's own nav args.
                    val directions = TermsFragmentDirections.toActivationCodeAction(
                        event.versionAccepted,
                        termsArgs.requireChallengeQuestion
                    )
                    view.findNavController().navigate(directions)
                }
            }
        })
        // Called after the observer is registered, so events raised by onReset() reach it.
        viewModel.onReset()
    }

    override fun onOpenUrl(url: Uri) {
        ErrorDialog.fromUrl(requireActivity(), url) {
            startActivity(it)
        }
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        // The WebView client's loading flag feeds loadingState, which the layout can read through
        // binding.viewModel.
        viewModel.loadingState.value = isLoading
    }

    override fun onError(error: AppError) {
    }

    private fun setupWebView(webView: WebView) {
        // This is a static setting, so it applies to every WebView in the process, not only this
        // one.
        WebView.setWebContentsDebuggingEnabled(false)
        with(webView.settings) {
            // Pinch zoom is enabled while the on-screen zoom buttons stay hidden.
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
        }

        webView.webViewClient = AppWebViewClient(this, linkRules = defaultLinkRules())
        webView.webChromeClient = chromeClient
        webView.loadUrl("file:///android_asset/terms_and_conditions/${Constant.TermsAndConditions.fileName}")
    }

    /**
     * Reset the webview before destroying the view/fragment
     */
    private fun resetWebView(webView: WebView): WebView = webView.apply {
        stopLoading()
        loadData("", "text/html", "utf-8")
        webChromeClient = null
        // Replaces the AppWebViewClient, which was built with this fragment as its callback, so
        // later page events no longer reach a fragment whose view is gone.
        webViewClient = WebViewClient()
        removeAllViews()
        clearHistory()
        reload()
    }

    override val networkActionContext: CallViewContext get() {
        // Network actions from this screen report the UNKNOWN context.
        return CallViewContext.UNKNOWN
    }

}
