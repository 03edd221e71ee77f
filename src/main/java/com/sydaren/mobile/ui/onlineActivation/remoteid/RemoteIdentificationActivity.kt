/*
 * Hosts the remote identification flow in one navigation host and serves as the listener for each
 * of its fragments, turning their callbacks into navigation actions. Once consents are accepted, a
 * response whose trust provider matches IQP opens a web flow, while any other starts the SDK with
 * the returned ident code. A blank code goes straight to the failure result. The SDK's outcome
 * comes back through onActivityResult and is navigated only after the activity is resumed.
 * Analytics steps are logged at start, success and failure, and back presses are routed by the
 * current destination.
 */
package com.sydaren.mobile.ui.onlineActivation.remoteid

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.SydaRenMobile.R
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.api.generated.models.videoid.LTVIDEnumTrustProvider
import com.sydaren.mobile.api.generated.models.videoid.LTVIDEnumVideoIdStatus
import com.sydaren.mobile.api.generated.models.videoid.LTVIDVideoInfoDataResponse
import com.sydaren.mobile.impl.AnalyticsLogger
import com.sydaren.mobile.impl.AnalyticsTracker
import com.sydaren.mobile.impl.Logger as AppLogger
import com.sydaren.mobile.impl.FaqNavigation
import com.sydaren.mobile.impl.FlowStep
import com.sydaren.mobile.impl.hvd
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.StringUtils2
import com.sydaren.mobile.common.dialog.ContextDialog
import com.sydaren.mobile.impl.VideoIdNavigation
import com.sydaren.mobile.ui.base.activities.BaseActivity
import com.sydaren.mobile.ui.onlineActivation.fragments.startremoteid.StartRemoteIdFragment
import com.sydaren.mobile.ui.onlineActivation.fragments.videoid.VideoIdFragment
import com.sydaren.mobile.ui.onlineActivation.fragments.videoidconsents.VideoIdConsentsFragment
import com.sydaren.mobile.ui.onlineActivation.fragments.videoidiqp.VideoWebIQPFragment
import com.sydaren.mobile.ui.onlineActivation.fragments.videoidstatus.VideoIdStatusFragment
import com.sydaren.mobile.impl.HelpDialogFragment
import javax.inject.Inject

import de.valvidex.sdk.IDnowSDK

import java.util.Locale

import jcpg.ad

@hvd
@Keep2
class RemoteIdentificationActivity : BaseActivity(), StartRemoteIdFragment.Listener, VideoIdFragment.VideoIdListener, VideoIdStatusFragment.Listener, VideoIdConsentsFragment.Listener, VideoWebIQPFragment.HostCallbacks {
    /**
     * Assigned in onCreate; every navigation method uses it, so none of the listener callbacks may
     * run before onCreate has finished.
     */
    private lateinit var navController: NavController
    @Inject
    lateinit var analyticsTracker: AnalyticsTracker
    /**
     * Enabled from creation, so every back press goes through navigateBackOrFinish instead of the
     * default fragment pop.
     */
    private val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            navigateBackOrFinish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so analyticsTracker is already set if fragments
        // restored there call back into this activity.
        SydaRenApp.getComponent(this).inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_remote_identification)

        val fm = supportFragmentManager
        // The non-null assertion throws at startup if the layout has no NavHostFragment with this
        // id.
        val navHostFragment = (fm.findFragmentById(R.id.remote_id_nav_host_fragment) as NavHostFragment?)!!
        navController = navHostFragment.navController
        // Registering with this activity as the lifecycle owner ties the callback to the
        // activity's lifecycle.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        applyInsets(findViewById(R.id.remote_id_nav_host_fragment), true, true)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Lets the navigation graph react to a deep link intent delivered while this activity
        // already exists.
        navController.handleDeepLink(intent)
    }

    private fun navigateBackOrFinish() {
        // A null current destination falls through to navigateUp.
        when (navController.currentDestination?.id) {
            R.id.startRemoteIdentificationFragment, R.id.videoIdStatusFragment -> {
                finish()
            }
            R.id.videoWebIQPFragment -> {
                showRestartDialog()
            }
            else -> {
                navController.navigateUp()
            }
        }
    }

    override fun onContinue() {
        navController.navigate(R.id.videoIdFragment)
    }

    override fun onCancel() {
        navController.navigateUp()
    }

    fun onBackRequested() {
        navController.navigateUp()
    }

    override fun onActivationFinished() {
        finish()
    }

    override fun onConsentsAccepted(videoId: String, response: LTVIDVideoInfoDataResponse) {
        // A missing identId falls back to the fixed string, and that value then goes through the
        // same blank check.
        val identCode = response.identId ?: ad.a(75735)
        // A blank ident code cannot start the SDK, so the failure result is shown instead.
        if (StringUtils2.isBlank(identCode)) {
            navController.navigate(VideoIdNavigation.create(false, null))
        } else {
            val trustProviderCode = response.trustProviderId
            // A response without a preferred language uses the device locale's language, e.g. "de"
            // on a German device.
            val preferredLanguageCode = response.preferredLang ?: Locale.getDefault().language
            // The comparison ignores case, so "iqp" and "IQP" both select the web flow. A null
            // trust provider always takes the SDK path.
            if (trustProviderCode?.uppercase(Locale.ROOT) == LTVIDEnumTrustProvider.IQP.value.uppercase(Locale.ROOT)) {
                openIqpFlow(videoId, response)
            } else {
                startIdnowSdk(identCode, preferredLanguageCode)
            }
        }
    }

    override fun onVideoInfoReceived(videoId: String, response: LTVIDVideoInfoDataResponse) {
        // A null or unknown status falls to else and shows the failure result.
        val action = when (response.status) {
            LTVIDEnumVideoIdStatus.ID_IN_PROGRESS.value -> VideoIdNavigation.forVideoId(videoId, response)
            LTVIDEnumVideoIdStatus.FINAL_RESULT.value, LTVIDEnumVideoIdStatus.REALTIME_RECEIVED.value -> VideoIdNavigation.create(true, null)
            else -> VideoIdNavigation.create(false, null)
        }
        navController.navigate(action)
    }

    override fun onCloseRequested() {
        // Returns to an existing videoIdFragment and keeps it on the stack. popBackStack returns
        // false when it is not on the back stack, and the activity then closes.
        if (!navController.popBackStack(R.id.videoIdFragment, false)) {
            finish()
        }
    }

    override fun onStatusDone() {
        finish()
    }

    // IDNOW

    private fun startIdnowSdk(providerIdentCode: String, languageCode: String) {
        // The SDK is initialized before the options are set and the session is started. If any
        // call throws, the error is logged, the started step is not recorded and the failure
        // result is shown.
        try {
            IDnowSDK.getInstance().initialize(this, ad.a(75717), languageCode)
            IDnowSDK.disableLogging()
            IDnowSDK.setTransactionToken(providerIdentCode)
            IDnowSDK.setShowVideoOverviewCheck(true, this)
            IDnowSDK.setShowErrorSuccessScreen(false, this)
            IDnowSDK.getInstance().start(providerIdentCode)
            AnalyticsLogger.logStep(analyticsTracker, FlowStep.REMOTE_ID.started())
        } catch (e: Exception) {
            AppLogger.error(e, ad.a(75718))
            navController.navigate(VideoIdNavigation.create(false, null))
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 2 is handled here; any other result just reaches the superclass.
        if (requestCode == 2) {
            val success: Boolean
            // Codes 2 and 1 read their own extra and log success or failure. Codes 3 and 0 log the
            // same message as failures. Any other code fails silently, with no log or analytics
            // step.
            when (resultCode) {
                2 -> {
                    val result = data?.getStringExtra(ad.a(75724))
                    AppLogger.info(ad.a(75725) + result)
                    AnalyticsLogger.logStep(analyticsTracker, FlowStep.REMOTE_ID.done())
                    success = true
                }
                1 -> {
                    val error = data?.getStringExtra(ad.a(75726))
                    AppLogger.info(ad.a(75727) + error)
                    AnalyticsLogger.logStep(analyticsTracker, FlowStep.REMOTE_ID.failed())
                    success = false
                }
                3 -> {
                    AppLogger.info(ad.a(75728))
                    AnalyticsLogger.logStep(analyticsTracker, FlowStep.REMOTE_ID.failed())
                    success = false
                }
                // A result code of 0 is handled like a cancel
                0 -> {
                    AppLogger.info(ad.a(75728))
                    AnalyticsLogger.logStep(analyticsTracker, FlowStep.REMOTE_ID.failed())
                    success = false
                }
                else -> success = false
            }
            val action = if (success) VideoIdNavigation.create(true, null) else VideoIdNavigation.create(false, null)
            // onActivityResult can arrive before the activity is resumed, so navigation waits for
            // onResume. If the lifecycle is already resumed, the registry calls onResume as soon
            // as the observer is added. The observer removes itself first, so the action is
            // navigated only once.
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                    lifecycle.removeObserver(this)
                    navController.navigate(action)
                }
            })
        }
    }

    private fun openIqpFlow(videoId: String, response: LTVIDVideoInfoDataResponse) {
        navController.navigate(VideoIdNavigation.toWebIqp(response, videoId))
    }

    override fun onRetryRequested() {
        // Logs the step as done and navigates with the same action a successful SDK result uses.
        AnalyticsLogger.logStep(analyticsTracker, FlowStep.REMOTE_ID.done())
        navController.navigate(VideoIdNavigation.create(true, null))
    }

    override fun onCancel2() {
        HelpDialogFragment.Companion.instance().show(supportFragmentManager, ad.a(75721))
    }

    override fun onCancel3() {
        AnalyticsLogger.logStep(analyticsTracker, FlowStep.REMOTE_ID.failed())
        navController.navigate(VideoIdNavigation.create(false, null))
    }

    override fun onHelp() {
        navController.navigate(FaqNavigation.create())
    }

    private fun showRestartDialog() {
        // Only a negative action is set, and it finishes the activity, abandoning the web IQP
        // flow.
        ContextDialog.Builder.newBuilder()
            .setContext(this)
            .setMessage2(getString(R.string.online_activation_restart_activation_message))
            .setNegativeText(getString(R.string.action_cancel))
            .setNegativeCallback { finish() }
            .create2()
    }
}
