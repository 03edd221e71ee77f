/*
 * Hosts an offline activation flow in which a presenter decides each step and this activity shows
 * it as a fragment in one container. The presenter is built in onCreate, attached with any saved
 * state in onPostCreate, and torn down in onDestroy; between those, callbacks from the fragments
 * are handed to it. The presenter answers through the View2 methods, each of which swaps in the
 * matching fragment. PIN results come back through fragment-result listeners that pass the PIN to
 * the presenter, and the flow ends by opening the main screen, finishing, or returning an error to
 * the caller.
 */
package com.sydaren.mobile.ui.offlineactivation

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.SydaRenMobile.R
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.common.dialog.ContextDialog
import com.sydaren.mobile.exceptions.LocalizedError
import com.sydaren.mobile.impl.ActivationCodeInputFragment
import com.sydaren.mobile.impl.ActivationCompleteFragment
import com.sydaren.mobile.impl.ActivationStorage
import com.sydaren.mobile.impl.AnalyticsEvent
import com.sydaren.mobile.impl.AnalyticsLogger
import com.sydaren.mobile.impl.EventTracker as AnalyticsTracker
import com.sydaren.mobile.impl.AnalyticsUserProperties
import com.sydaren.mobile.impl.AnalyticsUserProperty
import com.sydaren.mobile.impl.FragmentNavigator
import com.sydaren.mobile.impl.InstanceScanContract
import com.sydaren.mobile.impl.LicenceScanContract
import com.sydaren.mobile.impl.LicenseStatusHolder
import com.sydaren.mobile.impl.OfflineActivationContract
import com.sydaren.mobile.impl.OtpInputFragment
import com.sydaren.mobile.impl.StepNavigator
import com.sydaren.mobile.ui.base.activities.BaseToolBarActivity
import com.sydaren.mobile.ui.fragments.biometrics.BiometricsUsageFragment
import com.sydaren.mobile.ui.fragments.pincode.PinCodeCreationFragment
import com.sydaren.mobile.ui.fragments.pincode.PinCodeVerificationFragment
import com.sydaren.mobile.ui.start.MainActivity
import com.sydaren.mobile.vasco.activation.ActivationController
import javax.inject.Inject
import kotlin.reflect.KClass
import lyfcvhmk.x

class OfflineActivationActivity : BaseToolBarActivity(), OfflineActivationContract.View2,
    ActivationCodeInputFragment.Callbacks, OtpInputFragment.Callbacks, ActivationCompleteFragment.Callbacks, BiometricsUsageFragment.Callbacks {

    @Inject
    lateinit var presenterFactory: LicenceScanContract.LicenceScanner

    @Inject
    lateinit var stepFactory: InstanceScanContract.InstanceScanner

    @Inject
    lateinit var repository: ActivationStorage

    @Inject
    lateinit var biometricsFactory: LicenseStatusHolder.StatusProvider

    @Inject
    lateinit var activationController: ActivationController

    @Inject
    lateinit var analytics: AnalyticsTracker

    override fun getLayoutId(): Int = R.layout.activity_activation

    private val fragmentNavigator = FragmentNavigator(containerId = R.id.fragment_container, fm = supportFragmentManager)
    lateinit var presenter: OfflineActivationContract.Presenter

    private var restartDialog: ContextDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        // Injection runs before super.onCreate, so biometricsFactory is set before any fragments
        // are restored during that call.
        SydaRenApp.getComponent(this).inject(this)
        // A biometrics step restored below is not built by newInstance, so it takes its provider
        // from here.
        BiometricsUsageFragment.setListener(biometricsFactory)
        super.onCreate(savedInstanceState)

        // The presenter reuses the same injected collaborators. It exists only from this point on,
        // so no presenter call may come earlier.
        presenter = OfflineActivationActivityPresenter(presenterFactory, stepFactory, repository, biometricsFactory, activationController)

        configureActionBar(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The presenter is attached only after onCreate and state restoration have finished. On a
        // fresh start the saved state is null. The key must match the one written in
        // onSaveInstanceState.
        presenter.attach(this, savedInstanceState?.getParcelable(x.a(18185)))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This stores the presenter's own state under the same key that onPostCreate reads back.
        outState.putParcelable(x.a(18185), presenter.getState())
    }

    override fun onCancel() {
        presenter.cancel(this)
    }

    override fun onDismissRequested() {
        presenter.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // The presenter decides whether back may leave the screen. Otherwise the user is asked to
        // confirm a restart rather than being taken back a step.
        if (presenter.canExit()) {
            super.onBackPressed()
        } else {
            // Confirm user choice to reset the instance activation
            restartDialog = ContextDialog.Builder.newBuilder().apply {
                setContext(this@OfflineActivationActivity)
                setTitle(getString(R.string.offline_activation_message_confirm_restart_activation_title))
                setMessage2(getString(R.string.offline_activation_message_confirm_restart_activation_description))
                setNegativeText(getString(R.string.action_cancel_title))
                // Only the confirm action restarts the activation and closes this screen. The
                // cancel text has no callback, so cancelling just closes the dialog.
                setPositiveCallback {
                    presenter.restartActivation(this@OfflineActivationActivity)
                    finish()
                }
            }.create2()
        }
    }

    override fun onStop() {
        super.onStop()
        // A restart dialog still open when the activity stops is closed here.
        restartDialog?.dismissDialog()
    }

    /**
     * The presenter's step changes are routed through StepNavigator, which calls back into the
     * show methods below.
     */
    override fun onStepChanged(step: OfflineActivationActivityPresenter.ActivationStep) = StepNavigator.navigate(this, step)

    override fun showBiometricsUsage() {
        val manager = fragmentNavigator.fm
        val current = manager.findFragmentById(fragmentNavigator.containerId)
        // Only replace the fragment when it is not already displayed
        if (current?.javaClass != BiometricsUsageFragment::class.java) {
            val transaction = manager.beginTransaction()
            // Slide animations are applied only when a previous step exists, so the first fragment
            // appears without a transition.
            if (manager.backStackEntryCount != 0) {
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
            }
            transaction.replace(fragmentNavigator.containerId, BiometricsUsageFragment.newInstance(2, biometricsFactory))
            // Every step is added to the back stack, so the system back behaviour steps through
            // earlier fragments once presenter.canExit allows it.
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    /**
     * The fragments' continue callback simply moves the presenter to its next step.
     */
    override fun continueActivation() = presenter.continueFlow()

    override fun showActivationCodeInput(activationCode: String) {
        val manager = fragmentNavigator.fm
        val current = manager.findFragmentById(fragmentNavigator.containerId)
        if (current?.javaClass != ActivationCodeInputFragment::class.java) {
            val transaction = manager.beginTransaction()
            if (manager.backStackEntryCount != 0) {
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
            }
            transaction.replace(fragmentNavigator.containerId, ActivationCodeInputFragment.newInstance(activationCode))
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    override fun showOtpInput(otp: String) {
        val manager = fragmentNavigator.fm
        val current = manager.findFragmentById(fragmentNavigator.containerId)
        if (current?.javaClass != OtpInputFragment::class.java) {
            val transaction = manager.beginTransaction()
            if (manager.backStackEntryCount != 0) {
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
            }
            transaction.replace(fragmentNavigator.containerId, OtpInputFragment.newInstance(otp))
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    override fun showPinCodeVerification(payload: ByteArray) {
        // The listener is registered on every call, even when the fragment is already shown, and
        // it replaces any earlier listener for this key. It is tied to this activity's lifecycle,
        // so it is only delivered while the activity is at least started.
        supportFragmentManager.setFragmentResultListener(x.a(18165), this, OnPinCodeVerifiedListener(PinCodeVerificationFragment.Companion.ResultPincode::class, this))
        val manager = fragmentNavigator.fm
        val current = manager.findFragmentById(fragmentNavigator.containerId)
        if (current?.javaClass != PinCodeVerificationFragment::class.java) {
            val transaction = manager.beginTransaction()
            if (manager.backStackEntryCount != 0) {
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
            }
            // The payload passed in is forwarded to the verification fragment unchanged.
            transaction.replace(fragmentNavigator.containerId, PinCodeVerificationFragment.newInstance(2, payload, false))
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    override fun showPinCodeCreation() {
        // As with verification, the creation listener is set before the fragment is shown, so the
        // result is not missed.
        supportFragmentManager.setFragmentResultListener(x.a(18167), this, OnPinCodeCreatedListener(PinCodeCreationFragment.Companion.ResultPincode::class, this))
        val manager = fragmentNavigator.fm
        val current = manager.findFragmentById(fragmentNavigator.containerId)
        if (current?.javaClass != PinCodeCreationFragment::class.java) {
            val transaction = manager.beginTransaction()
            if (manager.backStackEntryCount != 0) {
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
            }
            transaction.replace(fragmentNavigator.containerId, PinCodeCreationFragment.newInstance(2))
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    private fun navigateToMain() {
        // finishAffinity closes this activity and the ones beneath it in the task, so the main
        // screen opens without the activation screens behind it.
        finishAffinity()
        startActivity(Intent(this, MainActivity::class.java))
    }

    override fun showActivationComplete() {
        val manager = fragmentNavigator.fm
        val current = manager.findFragmentById(fragmentNavigator.containerId)
        if (current?.javaClass != ActivationCompleteFragment::class.java) {
            val transaction = manager.beginTransaction()
            if (manager.backStackEntryCount != 0) {
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
            }
            // The completion fragment is created by reflection through its no-argument
            // constructor, because it takes no arguments.
            transaction.replace(fragmentNavigator.containerId, ActivationCompleteFragment::class.java.newInstance())
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    /**
     * A successful activation goes to the main screen instead of returning a result to the caller.
     */
    override fun onSuccess() {
        navigateToMain()
    }

    /**
     * Finishing here ends the flow without setting a result.
     */
    override fun onFinish() {
        finish()
    }

    override fun onError(e: LocalizedError) {
        val data = Intent()
        data.putExtra(strings.StringDecoder.decode(27606), e)
        // The caller receives the LocalizedError as an extra, not RESULT_OK or RESULT_CANCELED.
        setResult(RESULT_FIRST_USER, data)
        finish()
    }

    class OnPinCodeVerifiedListener(private val resultClass: KClass<*>, private val activity: OfflineActivationActivity) : FragmentResultListener {
        override fun onFragmentResult(requestKey: String, result: Bundle) {
            // The bundle key is the result class's qualified name plus a fixed suffix. It must
            // match the key the PIN fragment writes, or getParcelable returns null and the result
            // is ignored.
            val resultKey = "${resultClass.qualifiedName}${x.a(9679)}"
            val pinCodeArgs = result.getParcelable<PinCodeVerificationFragment.Companion.ResultPincode>(resultKey)
            pinCodeArgs?.let {
                // Before the PIN reaches the presenter, the user property is set and an analytics
                // event is logged for the verified PIN.
                AnalyticsUserProperties.set(activity.analytics, AnalyticsUserProperty.of(customized = true))
                AnalyticsLogger.log(activity.analytics, AnalyticsEvent.create())
                activity.presenter.onPinVerified(it.pincode)
            }
        }
    }

    class OnPinCodeCreatedListener(private val resultClass: KClass<*>, private val activity: OfflineActivationActivity) : FragmentResultListener {
        override fun onFragmentResult(requestKey: String, result: Bundle) {
            // This follows the same key scheme as the verification listener but uses its own
            // suffix. A missing entry is dropped silently.
            val resultKey = "${resultClass.qualifiedName}${x.a(9669)}"
            val pinBytes = result.getParcelable<PinCodeCreationFragment.Companion.ResultPincode>(resultKey)
            pinBytes?.let {
                // Unlike verification, the PIN creation result is passed to the presenter without
                // any analytics call.
                activity.presenter.onPinCreated(it.pincode)
            }
        }
    }
}
