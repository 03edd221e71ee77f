package com.sydaren.mobile.start

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sydaren.mobile.ui.activity.RoutingActivity
import com.sydaren.mobile.ui.start.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Starts the app as the launcher does: the MAIN/LAUNCHER intent opens RoutingActivity, which
 * hands over to MainActivity; the main looper then runs until the first screen is up.
 */
object LauncherStart {
    fun launch(): ActivityController<MainActivity> {
        val launcherIntent = Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName("com.SydaRenMobile", RoutingActivity::class.java.name)
        val routing = Robolectric.buildActivity(RoutingActivity::class.java, launcherIntent).setup().get()
        val next = shadowOf(routing).nextStartedActivity
            ?: error("RoutingActivity started no activity")
        check(next.component?.className == MainActivity::class.java.name) { "RoutingActivity started $next" }
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    /** The visible views below [root], one line each: class, id name and text. */
    fun describe(root: View): List<String> {
        val lines = mutableListOf<String>()
        fun walk(view: View, depth: Int) {
            if (!view.isShown) return
            val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
            val text = (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
            lines += "  ".repeat(depth) + view.javaClass.simpleName +
                (id?.let { " #$it" } ?: "") + (text?.let { " \"$it\"" } ?: "")
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i), depth + 1)
        }
        walk(root, 0)
        return lines
    }
}
