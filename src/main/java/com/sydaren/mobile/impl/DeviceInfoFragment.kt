/*
 * Shows a screen of device details and provider information, built as text when the view is
 * created. onAttach must run first: it injects the storage, tracker, response source and
 * view-model factory through the host activity's component, and keeps the host as the
 * AppBlockedListener that receives forwarded errors. onViewCreated sets the toolbar title and
 * binds the layout. Binding fills the message with the device text and the provider view with
 * HTML-formatted text. onResume records a screen view.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.ui.base.fragments.BaseFragment
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import com.sydaren.mobile.api.core.model.UserNetworkActionContext
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.sydaren.mobile.R
import com.sydaren.mobile.ui.start.MainActivity
import javax.inject.Inject

@Keep2
class DeviceInfoFragment : BaseFragment(), ScreenContract, AppBlockedListener {
  private lateinit var binding: DeviceInfoBinding

  val backgroundRes: Int
    get() = R.id.device_info_screen

  val title: Int
    get() = R.string.device_info_title

  val contentRes: Int
    get() = R.layout.fragment_device_info

  /** Errors are shown in a dialog. */
  override val snackbarAnchorView: View? get() = null

  override val userNetworkActionContext = UserNetworkActionContext.ACTIVATED

  @Inject
  lateinit var digipassProperties: ResponseSource

  @Inject
  lateinit var secureStorage: SecureStorage

  @Inject
  lateinit var eventTracker: EventTracker

  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  /**
   * Created lazily on first access with the injected factory, so it must not be read before
   * onAttach has run the injection.
   */
  val viewModel: DeviceInfoViewModel by viewModels { viewModelFactory }

  private lateinit var mAppLicationBlockedCallback: AppBlockedListener

  val type: CallViewContext = CallViewContext.UNKNOWN

  /**
   * Each entry is a label, the value separator and a value: serial number, sequence counter and
   * version, then the device name on its own. If any getter throws, the text built so far is kept
   * and the unavailable message is appended after it, so the result can be partial.
   */
  fun buildDeviceInfo(): CharSequence {
    val entrySeparator = StringLookup.decode(46355)
    val valueSeparator = StringLookup.decode(46356)
    val builder = StringBuilder()
    try {
      builder.append(getString(R.string.device_info_serial_number_label))
          .append(valueSeparator)
          .append(digipassProperties.getSerialNumber())
          .append(entrySeparator)
          .append(getString(R.string.device_info_sequence_number_label))
          .append(valueSeparator)
          .append(digipassProperties.response.counter)
          .append(entrySeparator)
          .append(getString(R.string.device_info_version_label))
          .append(valueSeparator)
          .append(secureStorage.version)
      // A name that is empty or only whitespace adds nothing, not even the entry separator.
      if (!secureStorage.deviceName.isBlank()) {
        builder.append(entrySeparator)
            .append(secureStorage.deviceName)
      }
      return builder
    } catch (e: Exception) {
      return builder.append(getString(R.string.device_info_unavailable))
    }
  }

  fun buildProviderInfo(): CharSequence {
    val text = getString(R.string.device_info_provider_format,
        getString(R.string.app_name),
        "4.27.0 (29792678)")
    // Flag 0 selects legacy HTML parsing, and the nulls mean there is no image getter or tag
    // handler, so the format string's markup becomes spans for setLinkText to show.
    return HtmlCompat.fromHtml(text, 0, null, null)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
    inflater.inflate(contentRes, container, false)

  /** The screen's toolbar shows its title; the content is bound below. */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The toolbar is looked up inside the backgroundRes view, not in the whole fragment view.
    view.findViewById<View>(backgroundRes).findViewById<Toolbar>(R.id.toolbar).setTitle(title)
    bindViews(view)
  }

  fun bindViews(view: View) {
    // The included device_info_layout must carry a data binding; if bind returns null, the !!
    // throws.
    binding = DataBindingUtil.bind<DeviceInfoBinding>(view.findViewById(R.id.device_info_layout))!!
    binding.messageText.setText(buildDeviceInfo())
    CompoundBindings.setLinkText(binding.tvProviderInfo, buildProviderInfo())
    binding.titleText.setText(getString(R.string.device_info_footer))
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    (context as MainActivity).activityComponent?.apply {
        // This fills the @Inject fields that are read later in buildDeviceInfo and onResume. The
        // cast throws ClassCastException if the host is not MainActivity.
        injectSettingsFragment(this@DeviceInfoFragment)
    }
    // The host must also implement AppBlockedListener, because onErrorReceived forwards every
    // event to it.
    mAppLicationBlockedCallback = context as AppBlockedListener
  }

  override fun onResume() {
    super.onResume()
    // This runs on every resume, so coming back to the screen records another view.
    eventTracker.trackScreen(requireActivity(), ScreenNames.Main.support)
  }

  override fun onErrorReceived(e: ItemSizeProvider) {
      // The error is passed on unchanged; the fragment does no handling of its own.
      mAppLicationBlockedCallback.onErrorReceived(e)
  }

  companion object
}
