/*
 * Routes app entry on launch. It can forward a security intent, close a duplicate launcher start,
 * request a runtime permission, or open MainActivity. onCreate returns early on every branch
 * except the permission request. The request's outcome arrives in onRequestPermissionsResult, and
 * EasyPermissions hands it to onPermissionsGranted or onPermissionsDenied. A grant opens
 * MainActivity, while a READ_PHONE_STATE denial shows an app-settings dialog. onActivityResult
 * checks the permission again, finishing on a telephony device where it is still missing and
 * otherwise opening MainActivity.
 */
package com.sydaren.mobile.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.core.app.ActivityCompat
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.Resources2
import com.sydaren.mobile.impl.ErrorDialog
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.Logger
import com.sydaren.mobile.messaging.service.MessagingService
import com.sydaren.mobile.ui.base.activities.BaseActivity
import com.sydaren.mobile.ui.start.MainActivity
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import strings.StringDecoder

@Keep2
class RoutingActivity : BaseActivity(), EasyPermissions.PermissionCallbacks {

    /**
     * This single-element array is used both for the permission checks and for the request. The
     * grant and deny callbacks compare against READ_PHONE_STATE directly.
     */
    private val requiredPermissions = arrayOf(StringDecoder.decode(44394))

    private var dialog: ErrorDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        SydaRenApp.getComponent(this).inject(this)
        super.onCreate(savedInstanceState)
        Logger.debug("SplashActivity onCreate bundle = $savedInstanceState")

        Logger.debug("SplashActivity onCreate isTaskRoot = ${isTaskRoot}")

        Logger.debug("SplashActivity onCreate intent = ${intent}")

        // A non-null intent from MessagingService takes priority over all other routing;
        // finishAfterTransition closes this activity once its exit transition ends.
        val securityIntent = MessagingService.buildSecurityIntent(intent)
        if (securityIntent != null) {
            startActivity(securityIntent)
            finishAfterTransition()
            return
        }

        // A launcher MAIN intent reaching an activity that is not the task root means the task
        // already has screens. Finishing here returns the user to them instead of restarting the
        // flow.
        if (!isTaskRoot && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intent.action == Intent.ACTION_MAIN) {
            finish()
            return
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            if (!packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                openMainScreen()
                return
            }

            if (!EasyPermissions.hasPermissions(this, *requiredPermissions)) {
                openMainScreen()
                return
            }
        }

        // PERMISSION_REQUEST_PHONE_STATE tags the request so that onRequestPermissionsResult can
        // pick out its result.
        ActivityCompat.requestPermissions(this, requiredPermissions, PERMISSION_REQUEST_PHONE_STATE)

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only results for this request code reach EasyPermissions, which splits them into granted
        // and denied lists for the callbacks below.
        if (PERMISSION_REQUEST_PHONE_STATE == requestCode) {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On devices without telephony the permission check is skipped and MainActivity opens
        // regardless.
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            if (!EasyPermissions.hasPermissions(this, *requiredPermissions)) {
                finish()
                return
            }
        }
        openMainScreen()
    }

    override fun onStop() {
        super.onStop()
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // MainActivity opens only when the granted list is exactly READ_PHONE_STATE; a grant
        // listing any other permission as well does nothing.
        if (perms.size == 1 && perms.contains(Manifest.permission.READ_PHONE_STATE)) {
            openMainScreen()
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // All dialog texts come from resources. Nothing happens for a denial that does not include
        // READ_PHONE_STATE.
        if (perms.contains(Manifest.permission.READ_PHONE_STATE)) {
            AppSettingsDialog.Builder(this).setTitle(Resources2.ErrorMessages.phoneStateSettingsTitle)
                .setRationale(Resources2.ErrorMessages.phoneStateSettingsRationale)
                .setPositiveButton(Resources2.ErrorMessages.phoneStateSettingsPositive)
                .setNegativeButton(Resources2.ErrorMessages.phoneStateSettingsNegative)
                .build()
                .show()
        }
    }

    private fun openMainScreen() {
        // Finishing removes this routing screen, so back navigation from MainActivity does not
        // return to it.
        launchActivity(MainActivity::class.java)
        finish()
    }

    companion object {

        /**
         * The request code must stay distinct from any other permission request this activity
         * makes, since results are filtered by it.
         */
        private const val PERMISSION_REQUEST_PHONE_STATE = 125
    }
}
