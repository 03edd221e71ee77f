/*
 * Fills the support screen with the device's licence details and the provider's contact text,
 * whose help link can be tapped. `onAttach` must run first. It registers the fragment with
 * `MainActivity`'s activity component, which fills the `@Inject` fields, and it keeps the activity
 * as the `ActivityListener` that receives passcode errors. `onViewCreated` then binds the layout
 * and builds both texts from the injected device info and secure storage. Each time the screen
 * resumes, it is recorded through `badgeRepository`.
 */
package com.sydaren.mobile.ui.fragments

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.View

import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import com.SydaRenMobile.R
import com.sydaren.mobile.api.core.model.UserNetworkActionContext
import com.sydaren.mobile.error.exceptions.PasscodeCodeException
import com.sydaren.mobile.impl.ActivityListener
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.ResponseSource
import com.sydaren.mobile.impl.ScreenContract
import com.sydaren.mobile.impl.ScreenNames
import com.sydaren.mobile.impl.ScreenTracker
import com.sydaren.mobile.mvvm.TransactionBadgeViewModel
import com.sydaren.mobile.ui.base.fragments.BaseMenuToolbarFragment
import com.sydaren.mobile.ui.start.MainActivity
import com.sydaren.mobile.vasco.storage.SecureStorage
import com.sydaren.mobile.vasco.storage.deviceInstanceID
import com.sydaren.mobile.vasco.storage.userDeviceName
import com.sydaren.mobile.impl.FragmentSupportBinding
import javax.inject.Inject

import l.B

class SupportFragment : BaseMenuToolbarFragment(), ScreenContract {

    override val userNetworkActionContext = UserNetworkActionContext.UNKNOWN

    /** Errors are shown in a dialog. */
    override val snackbarAnchorView: View? get() = null

    lateinit var listener: ActivityListener

    private lateinit var binding: FragmentSupportBinding

    @Inject
    lateinit var deviceInfo: ResponseSource

    @Inject
    lateinit var secureStorage: SecureStorage

    @Inject
    lateinit var badgeRepository: EventTracker

    override fun getLayoutId() = R.layout.fragment_support

    override fun currentMenuItem() = R.id.id_support

    val menuTitleRes = R.string.main_menu_item_support

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * The view model comes from the injected factory, so it can only be created after `onAttach`
     * has registered the fragment.
     */
    override val transactionBadgeViewModel by viewModels<TransactionBadgeViewModel>(factoryProducer = { viewModelFactory })


    companion object {}

    override fun onPasscodeError(error: PasscodeCodeException) {
        // Passcode errors are handled by the hosting activity, not by this fragment.
        listener.onPasscodeError(error)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        toolbar.setTitle(menuTitleRes)
        // Binds the `support_fragment_root_view` child rather than `view` itself. The `!!` throws
        // if no binding is found.
        val binding = DataBindingUtil.bind<FragmentSupportBinding>(view.findViewById(R.id.support_fragment_root_view))!!
        this.binding = binding
        binding.messageText.text = buildMobileInfoText()
        binding.tvProviderInfo.text = buildSupportText()
        binding.titleText.text = getString(R.string.support_help_title)
        // Without this movement method, the links in the provider text would not respond to taps.
        binding.tvProviderInfo.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Builds the licence label, separator and serial number, then a break, then the instance
     * label, separator and instance ID, then optionally the device name.
     */
    fun buildMobileInfoText(): CharSequence {
        val breakTag = B.a(11095)
        val doubleDot = B.a(11096)

        val sb = StringBuilder()
        try {
            sb.append(getString(R.string.support_mobile_info_license))
            sb.append(doubleDot)
            sb.append(deviceInfo.serialNumber)
            sb.append(breakTag)
            sb.append(getString(R.string.support_mobile_info_instance))
            sb.append(doubleDot)
            sb.append(secureStorage.deviceInstanceID)
            // The device name and the break before it are added only when the name is not blank.
            if (!secureStorage.userDeviceName.isBlank()) {
                sb.append(breakTag)
                sb.append(secureStorage.userDeviceName)
            }
        } catch (e: Exception) {
            // Text appended before the exception stays, so the not-activated message can follow a
            // partial line.
            sb.append(getString(R.string.support_mobile_info_not_activated))
        }

        return sb
    }

    fun buildSupportText(): CharSequence {
        // The trailing ")" closes the link target after the help URL.
        val href = B.a(11097) + getString(R.string.help_link_url) + ")"

        // `support_provider_info` gets the app name as its first argument and `href` as its
        // second. Flag 0 is the legacy mode, and there is no image getter or tag handler.
        return HtmlCompat.fromHtml(
            getString(R.string.support_provider_info, getString(R.string.app_name), href),
            0, null, null
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws unless the host is `MainActivity`. If the component is null,
        // registration is skipped.
        val callbacks = (context as MainActivity).activityComponent
        callbacks?.register(this)
        listener = context as ActivityListener
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back to the screen records it again.
        ScreenTracker.track(badgeRepository, requireActivity(), ScreenNames.Main.support)
    }
}
