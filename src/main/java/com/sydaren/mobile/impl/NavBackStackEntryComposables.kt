/*
 * Hosts a back-stack entry's composable content with saveable state kept in a ViewModel scoped to
 * that entry. ProvideEntryContent installs the entry as the composition's ViewModelStoreOwner,
 * LifecycleOwner and SavedStateRegistryOwner. SaveableStateHost then gets or creates a
 * StateHolderViewModel from that owner, points it at the given holder, and lets the holder render
 * content around the ViewModel's state. The providers must be in place first, because the host
 * reads LocalViewModelStoreOwner and throws when it is null.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.savedstate.compose.LocalSavedStateRegistryOwner

@Composable
fun ProvideEntryContent(entryProvider: NavBackStackEntry, holder: SaveableHolder, content: @Composable () -> Unit) {
    CompositionLocalProvider(
        LocalViewModelStoreOwner provides entryProvider,
        LocalLifecycleOwner provides entryProvider,
        LocalSavedStateRegistryOwner provides entryProvider
    ) {
        SaveableStateHost(holder = holder, content = content)
    }
}

@Composable
private fun SaveableStateHost(holder: SaveableHolder, content: @Composable () -> Unit) {
    val owner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val factory = viewModelFactory {
        initializer { StateHolderViewModel(createSavedStateHandle()) }
    }

    val viewModel: StateHolderViewModel = viewModel(
        viewModelStoreOwner = owner,
        key = null,
        factory = factory,
        extras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
    )

    // This is reassigned on each composition, so the ViewModel refers to the holder passed most
    // recently.
    viewModel.holderRef = StateHolderRef(holder)
    holder.SaveableStateProvider(viewModel.state, content)
}
