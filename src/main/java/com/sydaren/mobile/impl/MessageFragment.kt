/*
 * Base fragment that shows plain messages and LTError errors. showMessage opens an ErrorDialog
 * with linkified text. showError maps the error to text and shows it on rootView in light mode,
 * otherwise it opens an error dialog whose callback is routed to the subclass's errorCallback.
 * Subclasses supply errorCallback, messageTarget and rootView. onViewCreated enables insets on the
 * view when isLightMode() is true.
 */
package com.sydaren.mobile.impl

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.sydaren.mobile.api.generated.models.LTError

@FragmentScreen
abstract class MessageFragment : Fragment() {
    fun showMessageRes(messageRes: Int) {
        showMessage(getString(messageRes))
    }

    fun showMessage(message: String) {
        ErrorDialog.Builder
            .newBuilder()
            .setContext(requireContext())
            .setMessage(message)
            .setLinkify(true)
            .build()
    }

    val lightMode: Boolean = true

    fun showError(error: LTError, lightMode: Boolean = true) {
        val rootView = rootView

        val errorInfo = LtErrorMapper.toErrorScoped(error)
        val message = ErrorTexts.message(
                errorInfo,
                requireContext(),
                messageTarget ?: CallViewContext.UNKNOWN
        )
        // With a null rootView, the dialog is used even when lightMode is true.
        if (lightMode && rootView != null) {
            MessagePresenter.show(rootView, message)
        } else {
            ErrorDialog.fromLtError(
                requireContext(),
                error,
                messageTarget ?: CallViewContext.UNKNOWN
            ) { invokeErrorHandler(error) }
        }
    }

    open fun isLightMode(): Boolean {
        return lightMode
    }

    private fun invokeErrorHandler(error: LTError) {
        errorCallback().invoke(error)
    }

    abstract fun errorCallback(): (LTError) -> Unit

    abstract val messageTarget: CallViewContext?

    abstract val rootView: View?

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (isLightMode()) {
            EnabledBindings.setInsetsEnabled(view, true)
        }
    }
}
