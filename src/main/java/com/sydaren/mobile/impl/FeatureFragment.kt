package com.sydaren.mobile.impl

import android.view.View
import androidx.fragment.app.Fragment
import com.SydaRenMobile.R
import com.sydaren.mobile.api.core.model.UserNetworkActionContext
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.common.dialog.ContextDialog

/** Base of the remote identification screens: the feature they belong to, and their message dialogs. */
abstract class FeatureFragment : Fragment() {
    abstract val feature: Feature

    /** The screen's content view, null before it is created. */
    open fun contentView(): View? = view

    fun showMessage(message: String) = ContextDialog.Builder.newBuilder().setContext(requireContext())
        .setMessage2(message).setLinkify(true).create2()

    /** A backend error in a dialog whose title carries its code. */
    fun showError(error: LTError) = ContextDialog.Builder.newBuilder().setContext(requireContext())
        .setTitle(getString(R.string.general_error_title_with_code, error.code))
        .setMessage2(error.format(requireContext(), UserNetworkActionContext.REMOTEID)).setLinkify(true).create2()
}
