package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

/**
 * Collects the items of [viewModel] while the lifecycle is at least in [lifecycleState].
 * Each new item (by id) is handed back to the view model and [action] is launched for it.
 *
 * @param viewModel the associated view Model.
 *
 */
@Suppress("MagicNumber", "NestedBlockDepth")
@Composable
fun CollectWithLifecycle(
    viewModel: BaseViewModel,
    lifecycleState: Lifecycle.State = Lifecycle.State.STARTED,
    action: suspend (Item) -> Unit
) {
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keying on the view model, owner and state restarts collection when any of them changes, so
    // the flow never stays bound to a stale owner.
    LaunchedEffect(viewModel, lifecycleOwner, lifecycleState) {
        // Collection is cancelled when the lifecycle drops below lifecycleState and restarted on
        // re-entry. Each restart builds a new chain, so the id check starts fresh.
        lifecycleOwner.repeatOnLifecycle(lifecycleState) {
            viewModel.events.mapNotNull { event ->
                val data = event.consumeEvent()
                data
            }.distinctUntilChangedBy { it.id }.collect { data ->
                viewModel.onItemReceived(data)

                // A child coroutine keeps a slow action from holding up the next item; it is
                // cancelled with the block.
                launch { action(data) }
            }
        }
    }
}
