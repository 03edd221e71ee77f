/*
 * Shows one PIN-entry keypad step and hands the typed PIN back to the parent through the fragment
 * result API. onCreate injects the factory, subscribes to the view model's events and then asks
 * the model for its first event. onCreateView binds the layout and the step position, and sets the
 * shared model to show a NEXT done key and reject weak PINs. A submitted PIN is wrapped in the
 * Parcelable PinBytes holder and published as the fragment result.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.pincode

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.SydaRenMobile.R
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.impl.FragmentUtils
import com.sydaren.mobile.impl.PinCodeStepsBinding
import com.sydaren.mobile.impl.PinEvent
import com.sydaren.mobile.impl.autoCleared
import com.sydaren.mobile.impl.qh6
import com.sydaren.mobile.ui.customViews.NumericKeyPadView
import javax.inject.Inject
import lyfcvhmk.x

class PinCodeCreationFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel: PinCodeKeyPadModel by viewModels { viewModelFactory }

    var binding: PinCodeStepsBinding by autoCleared()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to come before the first read of viewModel below, because the viewModels
        // delegate reads the lateinit viewModelFactory and would throw if it were still unset.
        SydaRenApp.getAppComponent(context).inject(this)
        super.onCreate(savedInstanceState)

        viewModel.events.observe(this, Observer { event ->
            event ?: return@Observer

            // Clearing the value stops LiveData from replaying the same event to a later observer;
            // the null guard above then skips that cleared value.
            viewModel.events.value = null

            qh6.a(x.a(18554), event)
            when (event) {
                PinEvent.RequestNext -> {
                    // no-op
                }

                is PinEvent.PinSubmitted -> {
                    // Wrapping the raw bytes lets the PIN travel inside a Bundle as a Parcelable.
                    val pinBytes = Companion.PinBytes(event.pin)

                    setFragmentResult(x.a(18556), Bundle().apply {
                        // The key is PinBytes plus a suffix, so a listener must build the same
                        // string to read the PIN back.
                        putParcelable(Companion.PinBytes::class.simpleName + x.a(18555), pinBytes)
                    })
                }
            }
        })

        // This runs after the observer is attached; the event is posted and is delivered once the
        // fragment is started.
        viewModel.requestNext()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_activation_pincode_steps, container, false
        )
        binding.lifecycleOwner = viewLifecycleOwner

        // Missing arguments fall back to position 0.
        val position = arguments?.getInt(x.a(20479)) ?: 0

        binding.setPosition(position)

        viewModel.also {
            // The view model outlives the view, so these settings are applied again each time a
            // view is created.
            it.doneStyle.set(NumericKeyPadView.DoneStyle.NEXT)
            it.checkWeak = true
            binding.setViewModel(it)
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // The keypad text view is refreshed on resume only when FragmentUtils decides this
        // fragment needs it.
        binding.keyPad.pkpvTextView.also { pkpvTextView ->
            if (FragmentUtils.shouldRefresh(this)) {
                FragmentUtils.refresh(pkpvTextView)
            }

        }
    }

    companion object {

        @JvmStatic
        fun newInstance(position: Int): PinCodeCreationFragment {
            return PinCodeCreationFragment().apply {
                arguments = bundleOf(x.a(18395) to position)
            }
        }

        /**
         * Equality and hash are based on the array contents rather than its reference, so two
         * holders of the same PIN compare equal.
         */
        class PinBytes(val bytes: ByteArray) : Parcelable {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is PinBytes) return false

                if (!bytes.contentEquals(other.bytes)) return false

                return true
            }

            override fun hashCode(): Int {
                return bytes.contentHashCode()
            }

            override fun toString(): String {
                return x.a(3767) + bytes.contentToString() + x.a(3768)
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeByteArray(bytes)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<PinBytes> = object : Parcelable.Creator<PinBytes> {
                    override fun createFromParcel(source: Parcel): PinBytes {
                        // writeToParcel always writes a non-null array, so for parcels made by it
                        // createByteArray returns an array and the !! holds.
                        return PinBytes(source.createByteArray()!!)
                    }

                    override fun newArray(size: Int): Array<PinBytes?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
    }
}
