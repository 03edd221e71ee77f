/*
 * Hosts the PIN-code keypad screen of online activation and hands on a payload once the PIN is
 * verified. newInstance packs the to-do index, PIN bytes and saved flag into the arguments;
 * onCreateView copies them into the injected PinCodeKeyPadModel and binds it to the layout. In
 * onCreate the fragment subscribes to the model's verificationResult, then calls requestNext. A
 * Success result sends a Bundle holding PinCodeArgs to ib0.a, and a Failure goes to its own
 * handler with this fragment as the callback.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.pincode

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import com.SydaRenMobile.R
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.impl.AutoClearedValues
import com.sydaren.mobile.impl.FocusHelper
import com.sydaren.mobile.impl.FragmentActivationPincodeVerificationBinding
import com.sydaren.mobile.impl.LicenseStatusHolder
import com.sydaren.mobile.impl.MessageHelper
import com.sydaren.mobile.impl.PinVerificationResult
import javax.inject.Inject
import androidx.databinding.DataBindingUtil
import com.sydaren.mobile.impl.ib0
import com.sydaren.mobile.impl.oe0
import com.sydaren.mobile.impl.tz
import com.sydaren.mobile.impl.yd0
import com.sydaren.mobile.ui.customViews.NumericKeyPadView

import strings.StringDecoder

class PinCodeVerificationFragment : Fragment(), LicenseStatusHolder.Callback {

    companion object {
        val TAG = PinCodeVerificationFragment::class.simpleName

        @JvmStatic
        fun newInstance(toDoIndex: Int, pinBytes: ByteArray, pinSaved: Boolean) = PinCodeVerificationFragment().apply {
            arguments = tz.a(
                StringDecoder.decode(34653) to toDoIndex,
                StringDecoder.decode(34654) to pinBytes,
                StringDecoder.decode(34655) to pinSaved
            )
        }

        // Payload handed back to the caller as fragment result once the PIN is verified.
        data class PinCodeArgs(val payload: ByteArray) : Parcelable {
            companion object {
                @JvmField val CREATOR: Parcelable.Creator<PinCodeArgs> = PinCodeArgsCreator()
            }

            override fun describeContents(): Int {return 0}

            override fun writeToParcel(dest: Parcel, flags: Int) {dest.writeByteArray(payload)}

            class PinCodeArgsCreator : Parcelable.Creator<PinCodeArgs> {
                /**
                 * The !! throws if the parcel holds a null array where the payload should be.
                 */
                override fun createFromParcel(source: Parcel): PinCodeArgs {return PinCodeArgs(source.createByteArray()!!)}

                override fun newArray(size: Int): Array<PinCodeArgs?> {return arrayOfNulls(size)}
            }
        }
    }

    @Inject lateinit var viewModelFactory: oe0.b
    /**
     * The viewModels delegate is lazy, so viewModelFactory has to be injected before keyPadModel
     * is first read.
     */
    private val keyPadModel: PinCodeKeyPadModel by viewModels { viewModelFactory }
    private var binding: FragmentActivationPincodeVerificationBinding by AutoClearedValues.autoCleared(this)

    override fun onKeyPadDone() {
        keyPadModel.retryStatus()
    }

    override fun showError(errorType: Int, justification: CharSequence) {
        MessageHelper.show(binding.messageContainer, justification.toString())
    }

    override fun onCancel() {}

    override fun onRetry() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate and before keyPadModel is first touched, so the
        // factory is set when the view model is created.
        SydaRenApp.getComponent(context).inject(this)
        super.onCreate(savedInstanceState)
        keyPadModel.verificationResult.i(this, yd0<PinVerificationResult> {
            // A null result is ignored, and verificationResult gets null before the branch runs.
            if (it == null) return@yd0
            keyPadModel.verificationResult.o(null)
            when (it) {
                is PinVerificationResult.Success -> {
                    ib0.a(this, StringDecoder.decode(34750), Bundle().apply {
                        // The result key is the simple class name plus a decoded suffix, so the
                        // receiver has to build the same key.
                        putParcelable(PinCodeArgs::class.simpleName + StringDecoder.decode(34749), PinCodeArgs(it.payload))
                    })
                }
                is PinVerificationResult.Failure -> it.handler.handle(it.details, this, this)
                PinVerificationResult.Idle -> {}
            }
        })
        // requestNext is called only after the observer is registered in the line above.
        keyPadModel.requestNext()
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.g<FragmentActivationPincodeVerificationBinding>(inflater, R.layout.fragment_activation_pincode_verification, container, false)
        binding.apply {
            setLifecycleOwner(viewLifecycleOwner)
            // With no arguments or no stored value, the index falls back to 0.
            setToDoIndex(arguments?.getInt(StringDecoder.decode(38003)) ?: 0)
            keyPadModel.run {
                doneStyle.o(NumericKeyPadView.DoneStyle.OK)
                checkWeak = true
                // checkWeak is turned on, pinBytes is required, and pinSaved defaults to false
                // when it is absent.
                pinBytes = arguments?.getByteArray(StringDecoder.decode(38004)) ?: throw IllegalArgumentException(StringDecoder.decode(38006))
                pinSaved = arguments?.getBoolean(StringDecoder.decode(38005))?:false
                // Inside run, this is keyPadModel, so the layout is bound to the configured model.
                setModel(this)
            }
        }
        return binding.root
    }
    override fun onResume() {
        super.onResume()
        binding.header.title.run {
            // The header title gets focus only when FocusHelper.canFocus allows it for this
            // fragment.
            if (FocusHelper.canFocus(this@PinCodeVerificationFragment)) {
                FocusHelper.focus(this)
            }
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
