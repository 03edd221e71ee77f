/*
 * Shows the entry screen of an identification and forwards its outcome to the caller. The layout
 * follows the two LiveData flags of EntryViewModel, and a tap on either method layout resumes the
 * view model's navigation. An EntryEvent.NavigateBack from the view model sets the activity result
 * and closes the screen.
 */
package de.valvidex.sdk.Activities.entry

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import de.valvidex.sdk.Activities.BaseActivity
import de.valvidex.sdk.IDnowSDK
import de.valvidex.sdk.databinding.ActivityEntryBinding
import de.valvidex.sdk.util.IDnowCommonUtils
import kotlinx.coroutines.launch
import strings.StringDecoder

// Filled in by StringDecoder.decodeFields when this file's class is loaded
private val LOGTAG: String? = null

/**
 * Declared after LOGTAG so its initializer runs later; if it came first, LOGTAG's null initializer
 * would run after the decoding.
 */
private val stringFieldsDecoded = StringDecoder.decodeFields(
    Class.forName("de.valvidex.sdk.Activities.entry.Activities_EntryActivityKt"),
    570
)

/**
 * First screen of an identification, started by IDnowSDK.start: it shows while the
 * identification starts, offers the choice of method when there is one, and hands the result back
 * to the host activity.
 */
class Activities_EntryActivity : BaseActivity() {

    private val viewModel: EntryViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityEntryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Read only here in onCreate, so a changed setting shows on the next creation of the
        // screen.
        binding.poweredByIdnow.visibility = if (IDnowSDK.getShowPoweredBy()) View.VISIBLE else View.GONE
        viewModel.idMethodsVisible.observe(this) { visible ->
            binding.idmethodLayout.visibility = if (visible) View.VISIBLE else View.GONE
        }
        viewModel.eidOnly.observe(this) { eidOnly ->
            binding.videoIdentLayout.visibility = if (eidOnly) View.GONE else View.VISIBLE
        }
        // Both method layouts share this listener, so which layout was tapped never reaches the
        // view model.
        val chooseMode = View.OnClickListener {
            lifecycleScope.launch { viewModel.navigateToChosenModeActivity() }
        }
        binding.videoIdentLayout.setOnClickListener(chooseMode)
        binding.eidIdentLayout.setOnClickListener(chooseMode)

        lifecycleScope.launch {
            // Collects only while started; because events replays one event, a NavigateBack
            // emitted while stopped still arrives once the screen starts again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    when (event) {
                        is EntryEvent.NavigateBack -> {
                            setResult(event.resultCode, event.data)
                            finish()
                        }
                    }
                }
            }
        }

        // Skipped on recreation, because the view model survives configuration changes and would
        // otherwise send a second start call.
        if (savedInstanceState == null) {
            viewModel.start(IDnowCommonUtils.getClientInfo(this))
        }
    }
}
