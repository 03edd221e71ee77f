package com.sydaren.mobile.ui.fragments

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.View

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import com.SydaRenMobile.R
import com.sydaren.mobile.api.core.model.UserNetworkActionContext
import com.sydaren.mobile.error.exceptions.PasscodeCodeException
import com.sydaren.mobile.impl.ActivityListener
import com.sydaren.mobile.impl.AppConstants
import com.sydaren.mobile.impl.DeviceInfo
import com.sydaren.mobile.impl.Inject
import com.sydaren.mobile.impl.NavController
import com.sydaren.mobile.impl.NavDestinationType
import com.sydaren.mobile.impl.NavigationDirections
import com.sydaren.mobile.impl.NavigationUtils
import com.sydaren.mobile.impl.TransactionsFragmentContract
import com.sydaren.mobile.impl.ActivityNavigator
import com.sydaren.mobile.impl.kf0
import com.sydaren.mobile.impl.me1
import com.sydaren.mobile.mvvm.TransactionBadgeViewModel
import com.sydaren.mobile.ui.base.fragments.BaseMenuToolbarFragment
import com.sydaren.mobile.ui.start.MainActivity
import com.sydaren.mobile.vasco.storage.SecureStorage
import com.sydaren.mobile.vasco.storage.SecureStorageUtils
import com.sydaren.mobile.impl.FragmentSupportBinding

import l.B

class SupportFragment : BaseMenuToolbarFragment(), TransactionsFragmentContract {

    override val networkActionContext = UserNetworkActionContext.UNKNOWN

    lateinit var listener: ActivityListener

    private lateinit var binding: FragmentSupportBinding

    @Inject
    lateinit var deviceInfo: DeviceInfo

    @Inject
    lateinit var secureStorage: SecureStorage

    @Inject
    lateinit var badgeRepository: NavController

    override val layoutRes = R.layout.fragment_support

    override val menuId = R.id.id_support

    override val menuTitleRes = R.string.main_menu_item_support

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    override val badgeViewViewModel by viewModels<TransactionBadgeViewModel>(factoryProducer = { viewModelFactory })


    companion object {}

    override fun onPasscodeError(error: PasscodeCodeException) {
        listener.onPasscodeError(error)
    }

    override fun bindViews(view: View) {
        // The !! throws if no binding is found for the root view.
        val binding = kf0.a<FragmentSupportBinding>(view.findViewById(R.id.support_fragment_root_view))!!
        this.binding = binding
        binding.mobileInfo.text = buildMobileInfoText()
        binding.providerInfo.text = buildSupportText()
        binding.helpTitle.text = getString(R.string.support_help_title)
        // Without this movement method, links in the provider text cannot be tapped.
        binding.providerInfo.movementMethod = LinkMovementMethod.getInstance()
    }

    fun buildMobileInfoText(): CharSequence {
        val breakTag = B.a(11095)
        val doubleDot = B.a(11096)

        val sb = StringBuilder()
        // Any exception, such as on a device that is not activated, appends the not-activated text
        // after whatever was already appended. The partial text is kept.
        try {
            sb.append(getString(R.string.support_mobile_info_license))
            sb.append(doubleDot)
            sb.append(deviceInfo.serialNumber)
            sb.append(breakTag)
            sb.append(getString(R.string.support_mobile_info_instance))
            sb.append(doubleDot)
            sb.append(deviceInfo.instanceId)
            // The device name line is added only when the stored name is not blank.
            if (!SecureStorageUtils.getUserDeviceName(secureStorage).isBlank()) {
                sb.append(breakTag)
                sb.append(SecureStorageUtils.getUserDeviceName(secureStorage))
            }
        } catch (e: Exception) {
            sb.append(getString(R.string.support_mobile_info_not_activated))
        }

        return sb
    }

    fun buildSupportText(): CharSequence {
        // The trailing ")" closes the link target after helpUrl.
        val href = B.a(11097) + AppConstants.helpUrl + ")"

        return me1.a(
            getString(R.string.support_provider_info, getString(R.string.app_name), href),
            0, null, null
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Hosting this fragment in anything other than a MainActivity that is also an
        // ActivityListener throws ClassCastException here.
        val callbacks = (context as MainActivity).fragmentCallbacks()
        callbacks?.register(this)
        // listener must be set before onPasscodeError is called, or the lateinit access throws.
        listener = context as ActivityListener
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only on first display.
        ActivityNavigator.navigate(badgeRepository, requireActivity(), NavigationDirections.supportScreen())
        NavigationUtils.navigateTo(badgeRepository, NavDestinationType.supportScreen())
    }
}
