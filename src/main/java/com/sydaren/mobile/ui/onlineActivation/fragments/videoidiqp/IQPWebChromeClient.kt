/*
 * Bridges a WebView's permission and file-chooser requests to the host screen's Android permission
 * and activity-result flow. Permission requests from origins that pass the prefix check are
 * filtered to supported resources and mapped to system permissions. They are then either granted
 * at once or parked in pendingRequest while PermissionHandler asks the user with code 641, and
 * handlePermissionResult completes them on the main thread. For file chooser requests, the WebView
 * callback is kept in filePathCallback while IntentLauncher starts the chooser with code 642, and
 * handleFileChooserResult delivers the parsed result. The host must forward its results to these
 * two handler methods with the matching codes.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.videoidiqp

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
import com.sydaren.mobile.impl.Logger
import l.B

class IQPWebChromeClient(
    val context: Context,
    val permissionRequestHandler: PermissionHandler?,
    val intentRequestHandler: IntentLauncher?
) : WebChromeClient() {

    companion object {

        /**
         * Only resources in this list can be granted; any other resource a page asks for is
         * dropped before mapping.
         */
        private val supportedResources: List<String> = listOf(B.a(31104), B.a(31105))

        // maps a web resource to the system permission it needs
        private val resourcePermissionMap: Map<String, String> = mapOf(
            supportedResources[0] to B.a(31106),
            supportedResources[1] to B.a(31107)
        )

        private fun grantRequest(request: PermissionRequest) {
            request.grant(request.resources)
        }

        private fun denyRequest(request: PermissionRequest) {
            request.deny()
        }

        private fun denyUnsupportedRequest(request: PermissionRequest) {
            request.deny()
        }

        /**
         * Runs on the main thread through mainThreadHandler. Clearing pendingRequest afterwards
         * means a later result with no pending request only logs.
         */
        private fun onPermissionResult(grantResults: IntArray, request: PermissionRequest, client: IQPWebChromeClient) {
            // A single denied system permission, or an empty result, denies the whole web request.
            if (grantResults.isEmpty() || grantResults.contains(PackageManager.PERMISSION_DENIED)) {
                denyRequest(request)
            } else {
                grantRequest(request)
            }
            client.pendingRequest = null
        }

    } // companion obj end

    var pendingRequest: PermissionRequest? = null

    var filePathCallback: ValueCallback<Array<Uri>>? = null

    private val mainThreadHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Delivers to a stored callback only when the code is 642. Clearing the callback after
     * delivery keeps it from being answered twice here; any other case only logs.
     */
    fun handleFileChooserResult(requestCode: Int, resultCode: Int, intent: Intent?) {

        filePathCallback?.also {
            if (requestCode == 642) {
                it.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent))
                filePathCallback = null
                return
            }
        }

        Logger.d(B.a(31114))
    }

    /**
     * Completes the parked web request only for code 641, deciding from grantResults alone and
     * posting the answer to the main thread. With no pending request or another code, it only
     * logs.
     */
    fun handlePermissionResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

        pendingRequest?.also {
            if (requestCode == 641) {
                mainThreadHandler.post { onPermissionResult(grantResults, it, this) }
                return
            }
        }

        Logger.d(B.a(31117))
    }

    /**
     * The request is stored before asking because handlePermissionResult reads it back; a newer
     * request overwrites an older pending one.
     */
    private fun requestSystemPermissions(systemPermissions: Array<String>, request: PermissionRequest) {
        pendingRequest = request

        permissionRequestHandler?.requestPermissions(
            systemPermissions,
            641
        )
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        return super.onConsoleMessage(consoleMessage)
    }

    override fun onPermissionRequest(request: PermissionRequest) {
        Logger.d(B.a(31121) + request.resources.joinToString(B.a(31120)))

        // A request whose origin does not begin with the expected prefix is denied without any
        // permission check.
        val origin = request.origin.toString()
        if (!origin.startsWith(B.a(31123))) {
            mainThreadHandler.post { denyUnsupportedRequest(request) }
            return
        }

        // For example, a request for both supported resources yields both mapped permissions,
        // while a request naming only unsupported resources yields an empty list and is denied.
        val systemPermissions = request.resources.intersect(supportedResources).mapNotNull { resourcePermissionMap[it] }
        if (systemPermissions.isEmpty()) {
            mainThreadHandler.post { denyRequest(request) }
            return
        }

        // If even one needed permission is missing, all of them are requested together; otherwise
        // the web request is granted straight away.
        if (systemPermissions.any {
                ContextCompat.checkSelfPermission(
                    context,
                    it
                ) != PackageManager.PERMISSION_GRANTED
            }
        ) {
            requestSystemPermissions(systemPermissions.toTypedArray(), request)
        } else {
            mainThreadHandler.post { grantRequest(request) }
        }
    }

    /**
     * Dropping the parked request means a permission result arriving after cancellation finds
     * nothing to answer and only logs.
     */
    override fun onPermissionRequestCanceled(request: PermissionRequest?) {
        super.onPermissionRequestCanceled(request)
        pendingRequest = null
        Logger.d(B.a(31127) + request?.resources?.joinToString(B.a(31126)))
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {

        // An earlier unfinished chooser callback is answered with null first, so it is not left
        // waiting when the new one replaces it.
        this.filePathCallback?.onReceiveValue(null)

        return with(fileChooserParams) {
            if (this == null) {
                Logger.d(B.a(31128))
                return@with false
            }

            // The callback is stored before launching so the result handler can find it. If no
            // activity can handle the intent, the callback is answered with null and cleared, and
            // false is returned.
            try {
                this@IQPWebChromeClient.filePathCallback = filePathCallback
                intentRequestHandler?.startActivityForResult(createIntent(), 642)
                return@with true
            } catch (e: ActivityNotFoundException) {
                this@IQPWebChromeClient.filePathCallback?.onReceiveValue(null)
                this@IQPWebChromeClient.filePathCallback = null

                Logger.error(B.a(31130))
            }

            return false
        }
    }

    override fun onConsoleMessage(message: String?, lineNumber: Int, sourceID: String?) {
        super.onConsoleMessage(message, lineNumber, sourceID)
    }

    interface PermissionHandler {
        fun requestPermissions(permissions: Array<String>, requestCode: Int)
    }

    interface IntentLauncher {
        fun startActivityForResult(intent: Intent, requestCode: Int)
    }
}
