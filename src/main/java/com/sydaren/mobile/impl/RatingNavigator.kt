package com.sydaren.mobile.impl

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/** Opens the app's page in the store so the user can rate it, once per app version. */
object RatingNavigator {
    /** Counts one more confirmed transaction; the store opens once the prompt is due. */
    fun requestRating(activity: Activity, ratingPrefs: LockoutPolicy) {
        if (ratingPrefs.registerFailure()) startRating(activity, ratingPrefs)
    }

    fun startRating(activity: Activity, ratingPrefs: LockoutPolicy) {
        ratingPrefs.lock()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger.warn(e, "no store to rate the app")
        }
    }
}
