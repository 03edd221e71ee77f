/*
 * Entry screen that injects dependencies, runs startup initialization and topic subscriptions, and
 * then picks one path: forward to a security intent, close itself, request the permissions in
 * `permissions`, or launch the app. Permission results pass through EasyPermissions into the
 * granted and denied callbacks. Returning via onActivityResult also ends in launchApp, which waits
 * for an instance id before opening MainActivity.
 */
package com.sydaren.mobile.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.app.ActivityCompat
import com.SydaRenMobile.R
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.common.dialog.ContextDialog
import com.sydaren.mobile.impl.ActivationStorage
import com.sydaren.mobile.impl.ConfigRepository
import com.sydaren.mobile.impl.Logger
import com.sydaren.mobile.impl.StartupInitializer
import com.sydaren.mobile.messaging.service.MessagingService
import com.sydaren.mobile.persistence.mananger.InstanceIdManager
import com.sydaren.mobile.ui.base.activities.BaseActivity
import com.sydaren.mobile.ui.start.MainActivity
import com.sydaren.mobile.vasco.activation.ActivationController
import javax.inject.Inject
import lyfcvhmk.x
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class SplashActivity : BaseActivity(), EasyPermissions.PermissionCallbacks {

    @Inject
    lateinit var activationController: ActivationController
    @Inject
    lateinit var preferences: ActivationStorage
    @Inject
    lateinit var configRepository: ConfigRepository
    @Inject
    lateinit var instanceIdManager: InstanceIdManager

    var contextDialog: ContextDialog? = null
    /**
     * Holds a single permission; the same array is used to request it and to check whether it is
     * held.
     */
    val permissions = arrayOf(x.a(36995))

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first because the lateinit fields below are read right away, starting
        // with activationController.
        SydaRenApp.getComponent(this).inject(this)
        super.onCreate(savedInstanceState)

        StartupInitializer(activationController).initialize()
        MessagingService.subscribeToTopics()

        Logger.log(x.a(37002) + savedInstanceState)
        Logger.log(x.a(37003) + isTaskRoot)
        Logger.log(x.a(37004) + intent)

        // A non-null security intent takes precedence; the return skips the task-root check and
        // the permission flow.
        MessagingService.buildSecurityIntent(intent)?.let {
            startActivity(it)
            finishAfterTransition()
            return
        }

        // A second launch with this category and action, while the activity is not the task root,
        // just closes without starting anything.
        if (!isTaskRoot && intent.hasCategory(x.a(37006)) &&
            intent.action == x.a(37007)
        ) {
            finish()
            return
        }


        // Up to Android 9 the permission is always requested; later only on devices
        // with the feature where it is already granted.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P || (packageManager.hasSystemFeature(
                x.a(37008)
            ) && EasyPermissions.hasPermissions(this, *permissions))
        ) {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_CODE)
        } else {
            launchApp()
        }
    }

    fun launchApp() {
        // finish is called inside the callback, so the splash stays open until the instance id has
        // been fetched.
        instanceIdManager.fetchInstanceId { launchActivity(MainActivity::class.java); finish() }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only results for PERMISSION_CODE are forwarded; EasyPermissions then calls
        // onPermissionsGranted or onPermissionsDenied on this activity.
        if (PERMISSION_CODE == requestCode) {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
        }
    }

    override fun onPermissionsGranted(requestCode: Int, grantedPermissions: MutableList<String>) {
        // Launches only when exactly one permission was granted and it matches this string; any
        // other grant leaves the splash waiting.
        if (grantedPermissions.size == 1 && grantedPermissions.contains(x.a(37000)))
            launchApp()
    }

    override fun onPermissionsDenied(requestCode: Int, deniedPermissions: MutableList<String>) {
        var isPhoneStatePermDenied = deniedPermissions.contains(x.a(36997))

        if (isPhoneStatePermDenied)
            // The dialog is shown only when this permission is in the denied list; other denials
            // produce no feedback.
            AppSettingsDialog.Builder(this)
                .setTitle(R.string.permission_request_dialog_phone_state_title)
                .setRationale(R.string.permission_request_dialog_phone_state_message)
                .setPositiveButton(R.string.permission_request_dialog_positive_button_text)
                .setNegativeButton(R.string.permission_request_dialog_negative_button_text)
                .build()
                .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Closes the app if the device has the feature but the permission is still missing;
        // otherwise it continues to launch.
        if (packageManager.hasSystemFeature(x.a(37001))
            && !EasyPermissions.hasPermissions(this, *permissions)
        ) {
            finish()
            return
        }
        launchApp()
    }

    override fun onStop() {
        super.onStop()
        contextDialog?.dismissDialog()
    }

    companion object {
        private const val PERMISSION_CODE = 125
    }
}
