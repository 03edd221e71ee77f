/*
 * Shows one mandatory screen chosen by the Listeners.Event passed in the launching intent. start
 * puts the event under ENFORCED_EVENT, and onCreate reads it back and maps it to a start route for
 * AppNavGraph inside a Compose MaterialTheme. The graph's navigate callback becomes
 * finishWithResult and popBackStack becomes finishScreen, so leaving the graph in either way
 * closes the activity. If the event is missing or of an unhandled kind, onCreate finishes before
 * any content is set.
 */
package com.sydaren.mobile.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.impl.AppNavGraph
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.Listeners
import com.sydaren.mobile.impl.ScreenRoute
import androidx.navigation.compose.rememberNavController
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.material3.MaterialTheme
import javax.inject.Inject

@Keep2
class MandatoryScreenActivity: ComponentActivity() {

    @Inject
    lateinit var eventTracker: EventTracker

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that eventTracker and viewModelFactory are set
        // before setContent reads them. Reading a lateinit field before it is injected throws.
        SydaRenApp.getComponent(this).inject(this)

        super.onCreate(savedInstanceState)

        // From API 33 the typed overload is used. Older versions fall back to the untyped call
        // with a safe cast, so a value of another type becomes null instead of throwing.
        val event: Listeners.Event? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(ENFORCED_EVENT, Listeners.Event::class.java)
        } else {
            intent.getSerializableExtra(ENFORCED_EVENT) as? Listeners.Event
        }

        // A missing extra, or one of the wrong type, closes the activity without drawing anything.
        if (event == null) {
            finish()
            return
        }

        // Idle maps to the backup screen. SoftKill maps to the soft-kill screen and carries its
        // level.
        val screenRoute = when (event) {
            is Listeners.Event.Idle -> ScreenRoute.BackupScreenRoute
            is Listeners.Event.SoftKill -> {
                ScreenRoute.SoftkillScreenRoute(event.level, "4.27.0")
            }
            else -> {
                // Any other event closes the activity and yields null, so the let below never
                // calls setContent.
                finish()
                null
            }
        }

        screenRoute?.let {
            setContent {
                MaterialTheme {
                    val navHostController = rememberNavController()

                    // Host the main navigation graph
                    AppNavGraph(
                        navController = navHostController,
                        startDestination = screenRoute,
                        viewModelFactory = viewModelFactory,
                        eventTracker = eventTracker,
                        navigate = ::finishWithResult,
                        popBackStack = ::finishScreen
                    )
                }
            }
        }
    }

    /**
     * The graph supplies the result code, and it is returned to the caller before closing.
     */
    private fun finishWithResult(resultCode: Int) {
        setResult(resultCode)
        finish()
    }

    private fun finishScreen() {
        finish()
    }

    @Keep2
    class ScreenResultContract : ActivityResultContract<Unit, Unit?>() {

        override fun createIntent(context: Context, input: Unit) =
            Intent(context, MandatoryScreenActivity::class.java)

        /**
         * Returns null for every result code and intent.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Unit? = null
    }

    companion object Launcher {

        /**
         * This key links start, which writes the extra, with onCreate, which reads it.
         */
        private const val ENFORCED_EVENT = "ENFORCED_EVENT"

        /**
         * Launches with startActivity, so no result comes back to the calling activity.
         */
        fun start(context: Activity, event: Listeners.Event) {
            Intent(context, MandatoryScreenActivity::class.java).also {
                it.putExtra(ENFORCED_EVENT, event)
                context.startActivity(it)
            }
        }
    }
}
