/*
 * Static binding adapters, marked JvmStatic so binding code can call them as plain static methods.
 * Each one hands its arguments unchanged to a setup call of the button wrapper.
 */
package com.sydaren.mobile.impl

import android.view.View
import com.sydaren.mobile.ui.binding.ComposeButtonViewWrapper

/** The binding adapters of the Compose buttons that bindings set up (null flags: see the wrapper). */
object ButtonBindings {
    @JvmStatic
    fun bindPrimaryButton(
        view: ComposeButtonViewWrapper, isPrimaryButton: Boolean?, title: String?, action: View.OnClickListener?,
        enabled: Boolean?, fillMaxWidth: Boolean?, shouldDebounce: Boolean?,
    ) = view.setupPrimaryButton(isPrimaryButton, title, action, enabled, fillMaxWidth, shouldDebounce)

    /**
     * Secondary buttons are set up through the outlined style, the same call bindOutlinedButton
     * uses.
     */
    @JvmStatic
    fun bindSecondaryButton(
        view: ComposeButtonViewWrapper, isSecondaryButton: Boolean?, title: String?, action: View.OnClickListener?,
        enabled: Boolean?, fillMaxWidth: Boolean?, shouldDebounce: Boolean?,
    ) = view.setupOutlinedButton(isSecondaryButton, title, action, enabled, fillMaxWidth, shouldDebounce)

    /**
     * Takes no width flag and passes null for it, so the wrapper decides the width.
     */
    @JvmStatic
    fun bindOutlinedButton(
        view: ComposeButtonViewWrapper, isOutlinedButton: Boolean?, title: String?, action: View.OnClickListener?,
        enabled: Boolean?, shouldDebounce: Boolean?,
    ) = view.setupOutlinedButton(isOutlinedButton, title, action, enabled, null, shouldDebounce)
}
