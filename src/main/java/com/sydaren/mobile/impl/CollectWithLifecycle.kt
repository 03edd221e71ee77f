package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Collects the one-shot effects of [viewModel] while the lifecycle is at least in
 * [lifecycleState], and launches [action] for each of them.
 *
 * @param viewModel the associated view Model.
 *
 */
@Suppress("MagicNumber", "NestedBlockDepth")
@Composable
fun CollectWithLifecycle(
    viewModel: ResultBundle,
    lifecycleState: Lifecycle.State = Lifecycle.State.STARTED,
    action: suspend (SoftKillEvent) -> Unit
) {
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keying on the view model, owner and state restarts collection when any of them changes, so
    // the flow never stays bound to a stale owner.
    LaunchedEffect(viewModel, lifecycleOwner, lifecycleState) {
        // Collection is cancelled when the lifecycle drops below lifecycleState and restarted on
        // re-entry. Each effect is received once, so a restart does not repeat it.
        lifecycleOwner.repeatOnLifecycle(lifecycleState) {
            viewModel.effects.collect { data ->
                // A child coroutine keeps a slow action from holding up the next item; it is
                // cancelled with the block.
                launch { action(data) }
            }
        }
    }
}
