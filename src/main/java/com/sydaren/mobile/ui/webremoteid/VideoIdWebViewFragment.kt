/*
 * Runs a web-based video identification flow inside a WebView and reports its result to the
 * hosting activity. The view model drives the screen: its state stream toggles a Compose loading
 * overlay and emits events. An Open event loads a page under a fixed base URL, and a Completed
 * event passes the video info to a VideoIdListener found on attach. A custom web view client asks
 * the view model how to treat each navigated URL. A chrome client handles file chooser and
 * permission requests, whose results come back through this fragment's callbacks. Back presses
 * walk the web history first, and the page is torn down by releaseWebView on a STOP decision and
 * on destruction.
 */
package com.sydaren.mobile.ui.webremoteid

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.databinding.DataBindingUtil
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.R
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.api.generated.models.videoid.LTVIDVideoInfoDataResponse
import com.sydaren.mobile.impl.BrowserLauncher
import com.sydaren.mobile.impl.CallViewContext
import com.sydaren.mobile.impl.ErrorDialog
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.LoadingOverlay
import com.sydaren.mobile.impl.Logger
import com.sydaren.mobile.impl.MessageFragment
import com.sydaren.mobile.impl.NavigationDecision
import com.sydaren.mobile.impl.ScreenMarker
import com.sydaren.mobile.impl.ScreenNames
import com.sydaren.mobile.impl.AppError
import com.sydaren.mobile.impl.UrlAction
import com.sydaren.mobile.impl.VideoIdEvent
import com.sydaren.mobile.impl.VideoIdViewModel
import com.sydaren.mobile.impl.VideoIdWebViewBinding
import com.sydaren.mobile.impl.VideoIdWebViewClient
import com.sydaren.mobile.impl.bindings
import com.sydaren.mobile.impl.handleErrors
import com.sydaren.mobile.impl.handleEvents
import com.sydaren.mobile.impl.hapticError
import com.sydaren.mobile.impl.trackScreen
import kotlinx.coroutines.launch

@ScreenMarker
class VideoIdWebViewFragment : MessageFragment(),
    VideoIdWebViewClient.Listener,
    RemoteIdWebChromeClient.IntentRequestHandler,
    RemoteIdWebChromeClient.PermissionRequestHandler {

    override val rootView: View? get() = binding?.contentContainer

    /**
     * Built through the injected factory, so viewModelFactory must be set before the first access;
     * onCreate injects before anything reads the view model.
     */
    private val viewModel: VideoIdViewModel by viewModels { viewModelFactory }

    private var binding: VideoIdWebViewBinding? by bindings()

    /**
     * Lazy, so requireContext runs only on first use, after the fragment is attached. The fragment
     * serves as both the intent handler and the permission handler.
     */
    private val chromeClient by lazy {
        RemoteIdWebChromeClient(requireContext(), this, this)
    }

    private val webViewClient by lazy {
        VideoIdWebViewClient(this, false) { url ->
            when (viewModel.resolveNavigation(url)) {
                NavigationDecision.HANDLE_DEFAULT -> UrlAction.DEFAULT
                NavigationDecision.STOP -> {
                    binding?.videoIdWebview?.let {
                        releaseWebView(it)
                    }
                    UrlAction.BLOCK
                }
                NavigationDecision.OPEN_EXTERNALLY -> UrlAction.OPEN_EXTERNALLY
            }
        }
    }

    private var listener: VideoIdListener? = null

    /**
     * Enabled from the start. When the web view has no history, the callback disables itself and
     * re-dispatches the press, so the next callback or the activity default handles it. It stays
     * disabled afterwards.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val web = binding?.videoIdWebview
            if (web != null && web.canGoBack()) {
                binding?.videoIdWebview?.goBack()
            } else {
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     * Set by component injection in onCreate; reading it earlier throws.
     */
    lateinit var eventTracker: EventTracker

    lateinit var viewModelFactory: ViewModelProvider.Factory

    // Errors are not shown by this screen
    override fun errorCallback(): (LTError) -> Unit = {}

    override fun setLoading(isLoading: Boolean) {
        viewModel.setLoading(isLoading)
    }

    override fun onError(error: AppError) {
        ErrorDialog.fromError(requireContext(), error)
    }

    override fun openExternal(url: Uri) {
        BrowserLauncher.open(requireActivity(), url, false, true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The chrome client opened the file chooser, so it gets the chooser result to complete the
        // page's pending request.
        chromeClient.handleFileChooserResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the activity does not implement the interface, listener stays null and Completed
        // events are silently dropped.
        if (context is VideoIdListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        SydaRenApp.getComponent(context).inject(this)
        super.onCreate(savedInstanceState)
        // Tied to this fragment's lifecycle, so the dispatcher drops the callback when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewBinding: VideoIdWebViewBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_remote_identification_webview, container, false)
        viewBinding.viewModel = viewModel
        viewBinding.lifecycleOwner = viewLifecycleOwner
        // The overlay follows state.isLoading, which setLoading feeds from the base class.
        viewBinding.mainView.setContent {
            val state by viewModel.state.collectAsStateWithLifecycle()
            LoadingOverlay(Modifier.fillMaxSize(), state.isLoading)
        }
        configureWebView(viewBinding.videoIdWebview)
        // Releases the page when the view is destroyed, even if the fragment instance itself lives
        // on.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) releaseWebView(viewBinding.videoIdWebview)
        })
        binding = viewBinding

        // Listen to view events
        lifecycleScope.launch {
            // Collection runs while the view lifecycle is at least CREATED and restarts if the
            // view is created again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.state
                    .handleErrors(viewModel) { errorEvent ->
                        binding?.root?.hapticError()
                        showError(errorEvent.error, false)
                    }
                    .handleEvents(viewModel) { event ->
                        handleEvent(event)
                    }
                    .collect {}
            }
        }

        // Called on every view creation, so a recreated view starts the operation again.
        viewModel.initializeOperation()
        return binding?.root
    }

    override fun onDestroy() {
        // Can run after the view-lifecycle observer has already released the same web view, so
        // releaseWebView may run twice.
        binding?.videoIdWebview?.let { releaseWebView(it) }
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        chromeClient.handlePermissionResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        eventTracker.trackScreen(requireActivity(), ScreenNames.videoIdWeb())
    }

    private fun handleEvent(event: VideoIdEvent) {
        when (event) {
            is VideoIdEvent.Open -> {
                // event.url is appended to the fixed base, so it must be a relative path without a
                // leading slash.
                binding?.videoIdWebview?.loadUrl("https://video-id.service.example/" + event.url)
            }

            is VideoIdEvent.Completed -> {
                listener?.onVideoInfo(event.result)
            }

            else -> {}
        }
    }

    /**
     * The steps run in order. The script stops the stream first. Loading an empty page then
     * replaces the current content. Detaching the chrome client ends file and permission
     * callbacks, and a plain WebViewClient ends the custom URL decisions.
     */
    private fun releaseWebView(webView: WebView) {
        // Stop a running media stream of the page before tearing the web view down
        val js = "if(window.localStream){window.localStream.stop();}"
        webView.evaluateJavascript(js) { Logger.debug("Javascript stream close : $it") }
        webView.stopLoading()
        webView.loadData("", "text/html", "utf-8")
        webView.webChromeClient = null
        webView.webViewClient = WebViewClient()
        webView.removeAllViews()
        webView.clearHistory()
        webView.reload()
    }

    interface VideoIdListener {
        fun onVideoInfo(data: LTVIDVideoInfoDataResponse)
    }

    private fun configureWebView(webView: WebView) {
        // A static setting, so it turns off remote debugging for every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(false)
        webView.settings.apply {
            javaScriptEnabled = true
            allowFileAccess = true
            allowContentAccess = true
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            // Lets the page start media playback without a tap.
            mediaPlaybackRequiresUserGesture = false
            setGeolocationEnabled(false)
        }

        // Assigning these fields creates both lazy clients on first use.
        webView.webViewClient = webViewClient
        webView.webChromeClient = chromeClient
    }

    override val messageTarget: CallViewContext get() = CallViewContext.VIDEO_ID_WEB
}
