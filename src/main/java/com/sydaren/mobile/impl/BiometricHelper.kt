/*
 * Shows a biometric prompt with fixed title and subtitle resources and reports the outcome to the
 * AuthCallback on the activity's main executor. showOnUiThread only re-posts showPrompt onto the
 * UI thread.
 */
package com.sydaren.mobile.impl

import androidx.core.content.ContextCompat
import android.os.Build

import androidx.fragment.app.FragmentActivity

import java.util.concurrent.Executor

object BiometricHelper {

	@JvmStatic
	fun showOnUiThread(activity: FragmentActivity, withDeviceCredential: Boolean, callback: AuthCallback) {
		activity.runOnUiThread {
			showPrompt(activity, withDeviceCredential, callback)
		}
	}

	@JvmStatic
	fun showPrompt(context: FragmentActivity, withDeviceCredential: Boolean, callback: AuthCallback) {
		val builder = BiometricCryptoSupport.PromptSettings.Builder()
			.setTitle(context.getString(BiometricRes.string.promptTitle))
			.setSubtitle(context.getString(BiometricRes.string.promptSubtitle))
		if (withDeviceCredential) {
			// The credential flag together with API level 30 or higher selects a different
			// authenticator value and leaves the negative button unset. Every other path sets the
			// cancel text.
			if (Build.VERSION.SDK_INT >= 30) {
				builder.setAllowedAuthenticators(32783)
			} else {
				builder.setAllowedAuthenticators(15)
					.setNegativeButtonText(context.getString(BiometricRes.string.promptCancel))
			}
		} else {
			builder.setAllowedAuthenticators(15)
				.setNegativeButtonText(context.getString(BiometricRes.string.promptCancel))
		}

		val promptInfo = builder.build()
		val executor: Executor = ContextCompat.getMainExecutor(context)
		val prompt = BiometricCryptoSupport(context, executor, callback)
		prompt.authenticate(promptInfo)
	}
}
