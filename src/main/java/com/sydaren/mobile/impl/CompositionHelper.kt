/*
 * Attaches a provider for a parameter key to a Modifier, wrapping value holders directly and
 * resolving other providers during composition, where they are remembered. DefaultLocal falls back
 * to the default provider.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled

val DefaultLocal: ProvidableCompositionLocal<LocalProvider> = compositionLocalOf {
    DefaultLocalValues.defaultProvider
}

fun Modifier.provideIfNotNull(
    key: ParamKey<Any?>,
    provider: LocalProvider?
): Modifier {
    if (provider == null) return this
    // Value holders are wrapped as a plain element; any other provider goes through composed so it
    // can run composable code.
    return if (provider is ValueHolder<*>) {
        this.then(ProviderValueImpl(key, provider))
    } else {
        this.composed(
            inspectorInfo = if (isDebugInspectorInfoEnabled) {
                {
                    // Built only when debug inspector info is enabled, recording the key and the
                    // provider.
                    name = dch.aa.b(40391)
                    properties[dch.aa.b(40392)] = key
                    properties[dch.aa.b(40391)] = provider
                }
            } else NoInspectorInfo,
        ) {
            rememberCompositionValue(provider, key)
        }
    }
}

@Composable
private fun Modifier.rememberCompositionValue(
    provider: LocalProvider,
    paramKey: ParamKey<Any?>
): Modifier {
    val content = provider.rememberInstance(paramKey)
    // Keyed on content, so the holder is rebuilt only when the resolved instance changes.
    return remember(content) {
        ProviderHolder(content)
    }
}
