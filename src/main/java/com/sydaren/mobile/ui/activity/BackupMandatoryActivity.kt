/*
 * Hosts the backup screen as an activity the user cannot leave with back. The injected factory
 * builds the BackupViewModel, whose state flow is collected with an event handler: a Navigate
 * event finishes with RESULT_OK, an Error event shows a dialog, and the screen's own callback
 * finishes with RESULT_CANCELED. Injection must run before anything reads the view model.
 */
package com.sydaren.mobile.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.impl.AppTheme
import com.sydaren.mobile.impl.BackupScreenContent
import com.sydaren.mobile.impl.BackupViewModel
import com.sydaren.mobile.impl.CallViewContext
import com.sydaren.mobile.impl.ErrorDialog
import com.sydaren.mobile.impl.UiEvent
import com.sydaren.mobile.impl.hvd
import com.sydaren.mobile.impl.withEventHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

@hvd
class BackupMandatoryActivity : ComponentActivity() {

    companion object {
        fun start(context: Activity) {
            context.startActivity(Intent(context, BackupMandatoryActivity::class.java))
        }
    }

    @hvd
    class StartContract : ActivityResultContract<Unit, Unit?>() {
        override fun createIntent(context: Context, input: Unit): Intent {
            return Intent(context, BackupMandatoryActivity::class.java)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Unit? {
            return null
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The lazy factory lambda reads the lateinit field, so the first access to viewModel before
     * injection would throw.
     */
    private val viewModel by viewModels<BackupViewModel> { viewModelFactory }

    private val backPressCallback = BackPressCallback()

    override fun onBackPressed() {
        // Do nothing
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the factory is set before any restored state or
        // composition can touch viewModel.
        SydaRenApp.getComponent(this).inject(this)
        super.onCreate(savedInstanceState)

        lifecycleScope.launch {
            // The events are only acted on inside the handler, so collect() takes no action and
            // runs until lifecycleScope is cancelled.
            viewModel.stateFlow.withEventHandler(viewModel) { event ->
                when (event) {
                    is UiEvent.Navigate -> {
                        setResult(RESULT_OK)
                        finish()
                    }

                    is UiEvent.Error -> {
                        // The empty trailing lambda means dismissing the dialog leaves the user on
                        // this screen to retry.
                        ErrorDialog.fromLtError(
                            this@BackupMandatoryActivity,
                            event.error,
                            CallViewContext.BACKUP
                        ) {}
                    }

                    else -> Unit
                }
            }.collect()
        }

        setContent {
            AppTheme {
                // This lambda is the screen's only path to a cancelled result.
                BackupScreenContent(viewModel) {
                    setResult(RESULT_CANCELED)
                    finish()
                }
            }
        }

        // Together with the onBackPressed override, this always-enabled callback swallows back
        // presses, so the code here finishes the screen only with a stored backup or the
        // secondary action.
        onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    /**
     * Created enabled and never disabled, so it stays active while the activity is started.
     */
    private class BackPressCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Do nothing
        }
    }
}
