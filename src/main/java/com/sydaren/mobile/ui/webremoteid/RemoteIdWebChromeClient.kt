/*
 * Connects a WebView's requests for device permissions and for file selection to the hosting
 * screen, which owns the system dialogs. Permission requests from pages outside one fixed https
 * origin prefix are denied. Allowed resources are mapped to Android permissions and either granted
 * at once or passed to PermissionRequestHandler with code 641, after which the host must call
 * handlePermissionResult. File choosers are launched through IntentRequestHandler with code 642,
 * and the host must pass the outcome back through handleFileChooserResult. Each flow keeps one
 * pending item, pendingRequest or pendingFileCallback, which the matching result call uses and
 * then clears.
 */
package com.sydaren.mobile.ui.webremoteid

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.ConsoleMessage
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.content.ContextCompat
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.LazyFactory
import com.sydaren.mobile.impl.Logger
import strings.StringDecoder

@Keep2
class RemoteIdWebChromeClient(
    private val context: Context,
    private val permissionRequestHandler: PermissionRequestHandler?,
    private val intentRequestHandler: IntentRequestHandler?,
) : WebChromeClient() {
    /**
     * Holds the web request that is waiting on the system permission dialog;
     * requestSystemPermissions sets it, and a result or a cancellation clears it.
     */
    var pendingRequest: PermissionRequest? = null
    /**
     * Holds the callback the WebView waits on for chosen files; each exit path gives it a result
     * or null before dropping it.
     */
    var pendingFileCallback: ValueCallback<Array<Uri?>>? = null

    /**
     * The Handler is created on first use; grant and deny calls are posted through it to the main
     * looper.
     */
    private val mainHandler: Lazy<Handler> = LazyFactory.create { Handler(Looper.getMainLooper()) }

    private val mainHandler2: Handler
        get() = mainHandler.value

    fun handleFileChooserResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // A result with another request code, or one that arrives when no chooser is waiting, is
        // only logged.
        if (pendingFileCallback == null || requestCode != 642) {
            Logger.instance.info("Cannot retrieve the data from the intent")
        } else {
            // parseResult turns the activity result into a Uri array, or into null when the
            // chooser was cancelled, and null tells the page that no file was chosen.
            pendingFileCallback?.onReceiveValue(FileChooserParams.parseResult(resultCode, data))
            pendingFileCallback = null
        }
    }

    fun handlePermissionResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        val request = pendingRequest
        // 641 matches the code passed in requestSystemPermissions. Any single denial denies the
        // whole request; an empty grantResults also denies it.
        if (request == null || requestCode != 641) {
            Logger.instance.info("Cannot retrieve the data from the permission result")
        } else {
            mainHandler2.post {
                if (grantResults.isEmpty() || grantResults.contains(PackageManager.PERMISSION_DENIED)) {
                    request.deny()
                } else {
                    request.grant(request.resources)
                }
                // Clearing the field inside the posted block marks the request as answered once
                // grant or deny has run.
                pendingRequest = null
            }
        }
    }

    private fun requestSystemPermissions(
        systemPermissions: Array<String>,
        request: PermissionRequest,
    ) {
        pendingRequest = request
        permissionRequestHandler?.requestPermissions(systemPermissions, 641)
    }

    override fun onPermissionRequest(request: PermissionRequest) {
        Logger.instance.info("onPermissionRequest : ${request.resources.joinToString(", ")}")

        // Only pages whose origin starts with the fixed https prefix may use device resources;
        // every other origin is denied at once.
        if (request.origin.toString().startsWith("https://video-id.example/")) {
            // Requested resources outside allowedResources are dropped, and each remaining
            // resource is turned into its Android permission; a page asking for both allowed
            // resources and one other resource yields two permissions.
            val androidPermissions = request.resources.intersect(allowedResources).mapNotNull {
                resourcePermissionMap[it]
            }

            if (androidPermissions.isNotEmpty()) {
                // If any mapped permission is still missing, the system dialog is requested for
                // all of them; otherwise the web request is granted straight away.
                if (androidPermissions.any { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }) {
                    requestSystemPermissions(androidPermissions.toTypedArray(), request)
                } else {
                    mainHandler2.post { request.grant(request.resources) }
                }
            } else {
                // None of the requested resources is allowed, so the user is not asked.
                mainHandler2.post { request.deny() }
            }
        } else {
            mainHandler2.post { request.deny() }
        }
    }

    /**
     * With pendingRequest dropped, a later handlePermissionResult for this request only logs.
     */
    override fun onPermissionRequestCanceled(request: PermissionRequest?) {
        super.onPermissionRequestCanceled(request)
        pendingRequest = null
        Logger.instance.info("onPermissionRequestCanceled : ${request?.resources?.joinToString(", ")}")
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri?>>?,
        fileChooserParams: FileChooserParams?,
    ): Boolean {
        // A callback still pending from an earlier chooser is answered with null first, so the
        // WebView never waits on two callbacks.
        pendingFileCallback?.onReceiveValue(null)
        if (fileChooserParams == null) {
            Logger.instance.info("File chooser is not there ?")
            // Returning false tells the WebView that no chooser was shown.
            return false
        }
        try {
            pendingFileCallback = filePathCallback
            intentRequestHandler?.startActivityForResult(fileChooserParams.createIntent(), 642)

            return true
        } catch (e: ActivityNotFoundException) {
            // When no activity can handle the chooser intent, the callback gets null so the page
            // is not left waiting, and the method returns false.
            pendingFileCallback?.onReceiveValue(null)
            pendingFileCallback = null
            Logger.instance.warn("ActivityNotFoundException for file chooser in web")
        }
        return false
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean = super.onConsoleMessage(consoleMessage)

    override fun onConsoleMessage(
        message: String?,
        lineNumber: Int,
        sourceID: String?,
    ) {
        super.onConsoleMessage(message, lineNumber, sourceID)
    }

    /**
     * The host implements this to show the system permission dialog and send the outcome to
     * handlePermissionResult.
     */
    interface PermissionRequestHandler {
        fun requestPermissions(
            permissions: Array<String>,
            requestCode: Int,
        )
    }

    /**
     * The host implements this to launch the chooser intent and send the outcome to
     * handleFileChooserResult.
     */
    interface IntentRequestHandler {
        fun startActivityForResult(
            intent: Intent,
            requestCode: Int,
        )
    }

    companion object {
        private val allowedResources = listOf(StringDecoder.decode(18315), StringDecoder.decode(18316))
        /**
         * Maps each allowed web resource to the Android permission that is checked and requested
         * for it.
         */
        private val resourcePermissionMap = mapOf(
            allowedResources[0] to StringDecoder.decode(18317),
            allowedResources[1] to StringDecoder.decode(18318),
        )
    }
}
