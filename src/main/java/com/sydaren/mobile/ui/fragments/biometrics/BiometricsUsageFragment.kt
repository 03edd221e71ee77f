/*
 * Shows a biometric usage screen: newInstance puts the enabled flag into the arguments and stores
 * the shared status provider, and onAttach requires the host to implement Callbacks. onCreate
 * injects dependencies, passes the arguments to the view model and watches its events. A Success
 * event either starts the usage prompt through the provider or asks the host to dismiss. The
 * prompt results come back through the LicenseStatusHolder.Listener overrides: success confirms
 * and dismisses, and every other result cancels.
 */
package com.sydaren.mobile.ui.fragments.biometrics

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.SydaRenMobile.R
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.impl.AutoClearedValues
import com.sydaren.mobile.impl.BiometricPrompts
import com.sydaren.mobile.impl.BiometricsUsageViewModel
import com.sydaren.mobile.impl.FragmentBiometricsUseBinding
import com.sydaren.mobile.impl.LicenseStatusHolder
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import androidx.databinding.DataBindingUtil
import lyfcvhmk.x

class BiometricsUsageFragment : Fragment(),
    LicenseStatusHolder.Listener {

    /**
     * Set by the injection in onCreate, which runs before the first read of viewModel.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel: BiometricsUsageViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = { viewModelFactory }
    )

    private var binding: FragmentBiometricsUseBinding by AutoClearedValues.autoCleared(this)
    private lateinit var callbacks: Callbacks

    companion object {
        /**
         * Held in the companion, so every instance shares one provider and each newInstance call
         * replaces it. The host sets it again when it is recreated, before its fragments are
         * restored. Reading it before any set throws, since it is lateinit.
         */
        private lateinit var listener: LicenseStatusHolder.StatusProvider
        fun getListener() = listener
        fun setListener(listener: LicenseStatusHolder.StatusProvider) {
            Companion.listener = listener
        }

        @JvmStatic
        fun newInstance(
            enabled: Int,
            licenseStatusProvider: LicenseStatusHolder.StatusProvider
        ): BiometricsUsageFragment {
            val fragment = BiometricsUsageFragment()
            // onCreate passes this bundle to viewModel.handleArguments.
            fragment.arguments = bundleOf(x.a(23237) to enabled)
            setListener(licenseStatusProvider)
            return fragment
        }
    }

    /**
     * The host activity must implement this, because onAttach throws otherwise.
     */
    interface Callbacks {
        fun onDismissRequested()
    }

    private fun notifyDismiss() {
        callbacks.onDismissRequested()
    }

    /**
     * onCancelled, onFailed and onError all go to cancelAuthentication, so any result other than
     * success stops the provider and clears enabled.
     */
    override fun onCancelled() {
        cancelAuthentication()
    }

    override fun onFailed() {
       cancelAuthentication()
    }

    override
    /**
     * Confirms on the shared provider first, then asks the host to dismiss through Callbacks.
     */
    fun onSucceeded() {
        getListener().confirm()
        notifyDismiss()
    }

    override
    fun onError(errorCode: Int, errString: CharSequence) {
        cancelAuthentication()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This check guarantees that callbacks is set before notifyDismiss can use it.
        if (context is Callbacks) {
            callbacks = context
        } else {
            throw RuntimeException(context.toString() + x.a(21957))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate and handleArguments, so viewModelFactory is ready
        // when viewModel is first created.
        SydaRenApp.getComponent(context).inject(this)
        super.onCreate(savedInstanceState)

        viewModel.handleArguments(arguments)

        // Only Success events act. If enabled is true, the USAGE prompt starts with this fragment
        // passed for both remaining arguments; otherwise the host is told to dismiss.
        viewModel.events.observe(this@BiometricsUsageFragment, {
            if (it is BiometricsUsageViewModel.State.Success) {
                if (viewModel.enabled.value == true) {
                    val provider = getListener()
                    val d = BiometricPrompts.PromptType.USAGE
                    provider.start(d, this, this)
                } else {
                    notifyDismiss()
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_biometrics_use, container, false)
        // Ties the layout's data bindings to the view lifecycle rather than the fragment's.
        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.setViewModel(viewModel)

        return binding.root
    }

    private fun cancelAuthentication() {
        getListener().cancel()
        // Example: enabled is true and the user cancels, so enabled becomes false. Any later
        // Success event then dismisses instead of prompting again.
        viewModel.enabled.value = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
