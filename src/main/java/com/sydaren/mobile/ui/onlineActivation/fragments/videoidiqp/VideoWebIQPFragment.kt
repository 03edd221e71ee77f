/*
 * Shows the web page of the video id process in a WebView and links it to an IqpViewModel and the
 * attaching host. onAttach requires the context to implement HostCallbacks. onCreate injects the
 * factory, gives the view model the argument model and the host, then asks it for URL tokens.
 * onCreateView inflates the data-bound layout and configures the WebView, which loads a URL built
 * from the argument model's address and the device language. Permission and file chooser results
 * are forwarded to one chrome client, and onDestroyView resets the WebView before the view goes
 * away.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.videoidiqp

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.SydaRenMobile.R
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.impl.AppError
import com.sydaren.mobile.impl.Logger as AppLogger
import com.sydaren.mobile.impl.BrowserLauncher
import androidx.databinding.DataBindingUtil
import com.sydaren.mobile.common.dialog.ContextDialog
import com.sydaren.mobile.impl.FragmentVideoWebIqpBinding
import com.sydaren.mobile.impl.IqpWebClient
import com.sydaren.mobile.impl.IqpWebPageViewModel
import com.sydaren.mobile.impl.Keep
import com.sydaren.mobile.impl.Keep2
import java.util.Locale
import androidx.navigation.NavArgsLazy
import androidx.fragment.app.createViewModelLazy
import com.sydaren.mobile.impl.autoCleared

import javax.inject.Inject

import jcpg.ad

/**
 * Fragment to init video id process.
 */
@Keep
@Keep2
class VideoWebIQPFragment : Fragment(), IQPWebChromeClient.PermissionHandler, IQPWebChromeClient.IntentLauncher, IqpWebClient.Listener {

    /**
     * Callbacks the attaching context must implement; onAttach rejects any context that does not.
     */
    interface HostCallbacks {
        fun onActivationFinished()
        fun onRetryRequested()
        fun onCloseRequested()
    }

    companion object {

        /**
         * Logs through the app logger with a fixed prefix; resetWebView uses it for the result of
         * its script.
         */
        fun logMessage(message:String){
            AppLogger.instance.log(ad.a(56474) + message)
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Set in onAttach to the attaching context and handed to the view model in onCreate.
     */
    var host:HostCallbacks?= null

    var binding: FragmentVideoWebIqpBinding by autoCleared()

    /**
     * Built lazily from the fragment's arguments; ArgumentsSupplier throws if the fragment has no
     * arguments.
     */
    val webPageViewModel : IqpWebPageViewModel by NavArgsLazy(IqpWebPageViewModel::class, ArgumentsSupplier(this))

    val iqpViewModel: IqpViewModel by run {
        // Fragment-scoped view model built with the injected factory
        val owner = lazy(LazyThreadSafetyMode.NONE, OwnerSupplier(FragmentSupplier(this)))
        // The factory lambda reads viewModelFactory only on first access of iqpViewModel, so that
        // access must come after injection.
        createViewModelLazy(
            IqpViewModel::class,
            ViewModelStoreSupplier(owner),
            CreationExtrasSupplier(null, owner),
            { viewModelFactory }
        )
    }

    /**
     * Created on first use through requireContext, so it needs an attached fragment; the same
     * instance serves the WebView and the result callbacks.
     */
    val webChromeClient: IQPWebChromeClient by lazy{ IQPWebChromeClient(requireContext(), this, this) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A context without HostCallbacks makes attaching fail with a RuntimeException that names
        // the context.
        if(context !is HostCallbacks){
            throw RuntimeException(context.toString() + ad.a(56484))
        }
        this.host = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inject dependencies
        SydaRenApp.getComponent(context).inject(this)
        super.onCreate(savedInstanceState)
        // The view model gets the argument model and the host before it fetches the URL tokens.
        iqpViewModel.init(webPageViewModel)
        iqpViewModel.init(this.host)
        iqpViewModel.getIqpUrlTokens()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView(webView: WebView) {
        // This static switch turns off remote debugging of contents for every WebView in the
        // process.
        WebView.setWebContentsDebuggingEnabled(false)

        webView.settings.javaScriptEnabled = true
        // The page cannot read local files, while content URIs stay reachable.
        webView.settings.allowFileAccess = false
        webView.settings.allowContentAccess = true
        webView.settings.allowFileAccessFromFileURLs = false
        webView.settings.allowUniversalAccessFromFileURLs = false
        webView.settings.domStorageEnabled = true
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.loadsImagesAutomatically = true
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = false
        // Lets the page start media without a user tap.
        webView.settings.mediaPlaybackRequiresUserGesture = false

        // Pages are always fetched from the network instead of the HTTP cache.
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.settings.setGeolocationEnabled(true)
        // Page events go to IqpWebClient, with this fragment as the listener for showError and
        // launchUrl.
        webView.webViewClient = IqpWebClient(iqpViewModel, this, true)
        webView.webChromeClient = webChromeClient

        // The address sits between two fixed pieces, and the device language code, for example en,
        // is appended.
        webView.loadUrl(ad.a(56472) + webPageViewModel.address + ad.a(56473) + Locale.getDefault().language)
    }

    /**
     * Stops the WebView: it runs a script and logs its result, halts loading, replaces the
     * content, detaches both clients and clears history.
     */
    fun resetWebView(webView: WebView){
        webView.evaluateJavascript(ad.a(56477),{s -> logMessage(s)})
        webView.stopLoading()
        webView.loadData(ad.a(56480), ad.a(56478), ad.a(56479))
        // With the chrome client gone and a plain WebViewClient in place, the page no longer calls
        // back into this fragment.
        webView.webChromeClient = null;
        webView.webViewClient = WebViewClient()
        webView.removeAllViews()
        webView.clearHistory()
        webView.reload()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false leaves adding the root to the container to the fragment manager.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_video_web_iqp, container, false)
        binding.setViewModel(iqpViewModel)
        // With a lifecycle owner, LiveData in the layout updates only while the view lifecycle is
        // active.
        binding.setLifecycleOwner(viewLifecycleOwner)

        binding.addOnRebindCallback(BindingConfigurator())

        // The WebView is configured only after binding, since the WebView comes from the binding.
        configureWebView(binding.webview)

        return binding.root
    }

    override fun onDestroyView() {
        // The reset runs before super, so the binding and its WebView are still reachable.
        resetWebView(binding.webview)
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // File chooser results are passed to the chrome client with their request code.
        webChromeClient.handleFileChooserResult(requestCode, resultCode, data);
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are passed on to the chrome client unchanged.
        webChromeClient.handlePermissionResult(requestCode, permissions, grantResults)
    }

    override fun showError(error: AppError) {
        // Shows the reported error in a dialog tied to the current context.
        ContextDialog.createErrorDialog(requireContext(),error)
    }
    override fun onStop() {
        super.onStop()
    }

    override fun launchUrl(uri: Uri) {
        // Opens the link without forcing the system browser and with use tracking off.
        BrowserLauncher.open(requireActivity(), uri, forceSystemBrowser = false, trackUse = false)
    }
}
