/*
 * Extends CompositionHost with a way to set composable content and to deactivate the host.
 */
package com.sydaren.mobile.impl

interface ComposeContentHost : CompositionHost {
    fun setContent(content: @Composable () -> Unit)

    fun deactivate()
}
