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
import com.sydaren.mobile.backup.BackupEvent
import com.sydaren.mobile.backup.BackupViewModel
import com.sydaren.mobile.impl.BackupScreen
import com.sydaren.mobile.impl.ErrorHandler
import com.sydaren.mobile.impl.Feature
import com.sydaren.mobile.impl.ThemeWrapper
import com.sydaren.mobile.impl.hvd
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

        /**
         * The result is always null, whatever the result code.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Unit? {
            return null
        }
    }

    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel by viewModels<BackupViewModel> { viewModelFactory }

    private val backPressCallback = BackPressCallback()

    override fun onBackPressed() {
        // Do nothing
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so viewModelFactory is set before the lazy
        // viewModel is first read.
        SydaRenApp.getComponent(this).inject(this)
        super.onCreate(savedInstanceState)

        // Collection is bound to the activity's lifecycle scope and stops when it is destroyed.
        lifecycleScope.launch {
            viewModel.events().collect { event ->
                when (event) {
                    is BackupEvent.Idle -> {
                        // nothing to be done
                    }

                    is BackupEvent.Pending -> {
                        // nothing to be done
                    }

                    is BackupEvent.Completed -> {
                        setResult(RESULT_OK)
                        finish()
                    }

                    is BackupEvent.Failure -> {
                        // On failure the activity stays open; the empty callback means dismissing
                        // the error does nothing more.
                        ErrorHandler.showError(
                            this@BackupMandatoryActivity,
                            event.error,
                            Feature.BACKUP
                        ) {}
                    }

                    is BackupEvent.Cancelled -> {
                        setResult(RESULT_CANCELED)
                        finish()
                    }
                }
            }
        }

        setContent {
            ThemeWrapper {
                BackupScreen(viewModel)
            }
        }

        // Together with the onBackPressed override, this always-enabled callback swallows back
        // presses, so the code here finishes the screen only on a Completed or Cancelled event.
        onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    private class BackPressCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Do nothing
        }
    }
}
