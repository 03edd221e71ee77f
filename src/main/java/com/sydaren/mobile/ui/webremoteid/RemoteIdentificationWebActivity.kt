/*
 * Hosts the video identification flow. onCreate adds VideoIdWebViewFragment, which reports session
 * data through onVideoInfo. That data chooses one of three paths: start the native identification
 * SDK with the ident id, open the verification URL through BrowserLauncher and close, or show an
 * error that closes the screen. When a result with request code 2 arrives, the outcome is tracked
 * and a ResumeObserver is registered. On the next resume, that observer opens a result page whose
 * URL is a fixed prefix followed by a status string. trackRemoteStart stops that follow-up opening
 * from being tracked as a new remote start.
 */
package com.sydaren.mobile.ui.webremoteid

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.Resources2
import com.sydaren.mobile.api.generated.models.videoid.LTVIDEnumTrustProvider
import com.sydaren.mobile.api.generated.models.videoid.LTVIDVideoInfoDataResponse
import com.sydaren.mobile.impl.AnalyticsEvents
import com.sydaren.mobile.impl.BrowserLauncher
import com.sydaren.mobile.impl.CallViewContext
import com.sydaren.mobile.impl.ErrorCode
import com.sydaren.mobile.impl.ErrorDialog
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.LanguageManager
import com.sydaren.mobile.impl.Logger
import com.sydaren.mobile.impl.trackEvent
import com.sydaren.mobile.ui.base.activities.BaseToolBarActivity
import strings.StringDecoder
import de.valvidex.sdk.IDnowSDK
import javax.inject.Inject

@Keep2
class RemoteIdentificationWebActivity :
    BaseToolBarActivity(),
    VideoIdWebViewFragment.VideoIdListener {
    private lateinit var fragment: Fragment

    /**
     * Stays true until ResumeObserver opens the result page, so only an openUrl that starts a
     * session reports a remote start.
     */
    private var trackRemoteStart = true

    @Inject
    lateinit var eventTracker: EventTracker

    /**
     * A one-shot observer: it removes itself on the first resume, so the result page is opened
     * only once even if the screen resumes again.
     */
    class ResumeObserver(
        private val componentActivity: ComponentActivity,
        private val activity: RemoteIdentificationWebActivity,
        private val status: String,
    ) : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            componentActivity.lifecycle.removeObserver(this)
            activity.trackRemoteStart = false
            activity.openUrl(StringDecoder.decode(32398) + status)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so eventTracker is set before the base class setup
        // runs.
        SydaRenApp.getComponent(this).inject(this)

        super.onCreate(savedInstanceState)

        configureActionBar(true)
        setTitle(Resources2.ErrorMessages.remoteIdentificationTitle)

        fragment = VideoIdWebViewFragment()
        supportFragmentManager
            .beginTransaction()
            .add(Resources2.ActionIds.fragmentContainer, fragment)
            .commit()
    }

    private fun openUrl(url: String) {
        try {
            BrowserLauncher.open(this, Uri.parse(url), false, false)

            // The start event is tracked only if opening did not throw; the screen then finishes.
            if (trackRemoteStart) {
                trackEvent(eventTracker, AnalyticsEvents.VideoIdEvents.videoIdRemoteStarted())
            }
            finishAfterTransition()
        } catch (e: Exception) {
            Logger.instance.error(e)
            showUnknownError()
        }
    }

    private fun showUnknownError() {
        // The dialog's callback calls finish, so every error path here ends the activity.
        ErrorDialog.fromLtError(this, ErrorCode.UNKNOWN_ERROR.toLtError(), CallViewContext.VIDEO_ID_WEB) {
            finish()
        }
    }

    private fun startIdnowSdk(
        providerIdentCode: String,
        languageCode: String,
    ) {
        try {
            // Initialisation, logging and display settings, and the transaction token are all
            // applied before start is called with the same ident code.
            IDnowSDK.getInstance().initialize(this, StringDecoder.decode(40489), languageCode)
            IDnowSDK.disableLogging()
            IDnowSDK.setTransactionToken(providerIdentCode)
            IDnowSDK.setShowVideoOverviewCheck(true, this)
            IDnowSDK.setShowErrorSuccessScreen(false, this)
            IDnowSDK.getInstance().start(providerIdentCode)

            // This path never goes through openUrl, so the remote start is tracked here, after
            // start returns without throwing.
            trackEvent(eventTracker, AnalyticsEvents.VideoIdEvents.videoIdRemoteStarted())
        } catch (@Suppress("TooGenericExceptionCaught") e: Exception) {
            Logger.instance.error(e, StringDecoder.decode(40490))
            showUnknownError()
        }
    }

    override fun onVideoInfo(data: LTVIDVideoInfoDataResponse) {
        val verificationUrl = data.verificationUrl.orEmpty()
        // Both sides are compared in upper case, so a provider id sent in lower case still matches
        // the enum's value.
        val trustProviderId = data.trustProviderId?.uppercase()
        if (trustProviderId == LTVIDEnumTrustProvider.IDNOW.value.uppercase()) {
            val providerIdentCode = data.identId.orEmpty()
            // The server's preferred language is used when present; otherwise the language of the
            // app locale is used.
            val languageCode = data.preferredLang ?: LanguageManager.locale.language
            startIdnowSdk(providerIdentCode, languageCode)
        } else if (verificationUrl.isNotBlank()) {
            openUrl(verificationUrl)
        } else {
            showUnknownError()
        }
    }

    @Suppress("NestedBlockDepth")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 2 is handled; results with other codes go only to super.
        when (requestCode) {
            2 -> {
                // RESULT_CANCELED (0) and 3 both count as a cancel and finish the screen, 1 is a
                // failure that carries an error extra, and 2 is a success; any other code skips
                // tracking but still schedules the result page.
                when (resultCode) {
                    Activity.RESULT_CANCELED -> {
                        Logger.instance.info("Remote Id canceled")
                        trackEvent(eventTracker, AnalyticsEvents.VideoIdEvents.videoIdPrompt())
                        finish()
                    }
                    1 -> {
                        // The error text comes from the "resultDataError" extra and is only
                        // logged; it is null when there is no intent or no such extra.
                        val error = data?.getStringExtra("resultDataError")
                        Logger.instance.info("Remote Id failed: error: $error")
                        trackEvent(eventTracker, AnalyticsEvents.VideoIdEvents.videoIdPrompt())
                    }
                    2 -> {
                        Logger.instance.info("Remote Id succeeded")
                        trackEvent(eventTracker, AnalyticsEvents.VideoIdEvents.videoIdRemoteSucceeded())
                    }
                    3 -> {
                        Logger.instance.info("Remote Id canceled")
                        trackEvent(eventTracker, AnalyticsEvents.VideoIdEvents.videoIdPrompt())
                        finish()
                    }
                }

                // Opens the result page with the status once the activity is resumed
                val status = if (resultCode == 2) {
                    "identity_verification_capture_completed"
                } else {
                    "identity_verification_error"
                }
                // onActivityResult runs before onResume when returning from the launched activity,
                // so the observer fires on that resume and opens the result page.
                lifecycle.addObserver(ResumeObserver(this, this, status))
            }
        }
    }

    override fun getLayoutId(): Int = Resources2.LayoutIds.activityRemoteIdentificationWeb
}
