/*
 * Navigation helper owned by MainActivity. It swaps fragments in the main container through the
 * inherited fragment manager and launches other activities and system screens. Most launches go
 * through startIfResolvable, which quietly does nothing when no activity can handle the intent.
 */
package com.sydaren.mobile.impl

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.sydaren.mobile.R
import com.sydaren.mobile.ui.activity.HowToActivateActivity
import com.sydaren.mobile.ui.flowlogin.LoginFlowActivity
import com.sydaren.mobile.ui.language.LanguageActivity
import com.sydaren.mobile.ui.start.MainActivity
import com.sydaren.mobile.ui.webremoteid.RemoteIdentificationWebActivity

@Keep2
class MainNavigator(val activity: MainActivity) : FragmentContainerHelper(R.id.main_container, activity.supportFragmentManager) {
    fun openLanguageScreen() {
        val intent = Intent(activity, LanguageActivity::class.java)
        // CLEAR_TASK with NEW_TASK drops the current task, so LanguageActivity starts as the root
        // of a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startIfResolvable(intent)
    }

    fun dialSupport() {
        // ACTION_DIAL only opens the dialer with the support number from resources filled in; it
        // does not place the call.
        val dialIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${activity.getString(R.string.support_phone)}"))
        startIfResolvable(dialIntent)
    }

    fun popStepFragment() {
        // It pops only when the fragment shown is exactly BLETransactionFragment. An exact class
        // match means subclasses and an empty container leave the stack untouched.
        fragmentManager.takeIf { fragmentManager.findFragmentById(containerId)?.javaClass == BLETransactionFragment::class.java }
                ?.popBackStack()
    }

    fun popNextFragment() {
        fragmentManager.takeIf { fragmentManager.findFragmentById(containerId)?.javaClass == PinCodeHostFragment::class.java }
                ?.popBackStack()
    }

    /**
     * This is false when the container is empty, because null is not a ScreenContract.
     */
    fun isContainerFilled() = fragmentManager.findFragmentById(R.id.main_container) is ScreenContract

    fun openAppSettings(action: AuthAction.ResultAction?) {
        // A null action does nothing. Confirmed opens this app's details settings, and any other
        // result opens location settings.
        if (action != null) {
            val intent = when (action) {
                is AuthAction.ResultAction.Confirmed -> {
                    Intent().apply {
                        this.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                        this.data = Uri.fromParts("package", activity.packageName, null)
                    }
                }
                else -> {
                    Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                }
            }

            activity.startActivity(intent)
        }
    }

    fun showDisconnectedAccountInfo(accountInfoState: Int, failedAttemptsCount: Int, deactivationSynced: Boolean) {
        AccountInfoBottomSheet.newInstance(accountInfoState, failedAttemptsCount, deactivationSynced).show(fragmentManager, "disconnected_account_info_fragment")
    }

    fun openHowToActivate() {
        startIfResolvable(Intent(activity, HowToActivateActivity::class.java))
    }

    fun showAccountFragment() {
        // An existing InfoFragment is reused by tag only while one is shown. Otherwise, or if the
        // tag lookup finds nothing, a new instance is made. The replace is not added to the back
        // stack.
        val tagFragment = fragmentManager.takeIf { fragmentManager.findFragmentById(containerId)?.javaClass == InfoFragment::class.java }
            ?.let { it.findFragmentByTag(InfoFragment.TAG) }
            ?: InfoFragment.newInstance()
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(containerId, tagFragment, InfoFragment.TAG)
        transaction.commit()
    }

    fun enableLoginFlow() {
        LoginFlowActivity.start(activity, true)
    }

    fun disableLoginFlow() {
        LoginFlowActivity.start(activity, false)
    }

    fun openRemoteIdentification() {
        startIfResolvable(Intent(activity, RemoteIdentificationWebActivity::class.java))
    }

    fun startIfResolvable(intent: Intent) {
        // Flags 0 queries every matching activity, and an empty result skips the launch.
        if (activity.packageManager.queryIntentActivities(intent, 0).isNotEmpty()) {
            activity.startActivity(intent)
        }
    }
}
