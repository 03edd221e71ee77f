/*
 * Shows a full-height bottom sheet whose layout binding is filled from three values that
 * newInstance packs into the fragment arguments. The host context must implement Listener, which
 * onAttach checks. The sheet's disconnect action forwards to that listener. Its hide action drives
 * the BottomSheetBehavior that onStart captures and onStop drops. Each resume reports the screen
 * through the tracker, which is injected in onCreate.
 */
package com.sydaren.mobile.impl

import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sydaren.mobile.SydaRenApp

/**
 * A bottom sheet showing whether the account is blocked, the number of failed attempts
 * and whether the deactivation status is synced.
 */
@ith
public class AccountInfoBottomSheet : BottomSheetDialogFragment() {

    /**
     * Set by the component injection in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    public lateinit var tracker: EventTracker
    private var listener: Listener? = null
    /**
     * Non-null only between onStart and onStop; while it is null, SheetActions.hide does nothing.
     */
    private var behavior: BottomSheetBehavior<*>? = null

    public companion object {
        public fun newInstance(
            infoState: Int,
            failedAttemptsCount: Int,
            deactivationSynced: Boolean
        ): AccountInfoBottomSheet =
            AccountInfoBottomSheet().apply {
                // onCreateView reads these values back with the same three lookup keys, so the
                // keys here and there must stay in step.
                arguments =
                    bundleOf(
                        Pair(StringTable.StringLookup.lookup(6086), infoState),
                        Pair(StringTable.StringLookup.lookup(6087), failedAttemptsCount),
                        Pair(StringTable.StringLookup.lookup(6088), deactivationSynced)
                    )
            }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast with a RuntimeException when the host does not implement Listener, so later
        // disconnect calls always have a host to reach.
        listener =
            (context as? Listener
                ?: throw RuntimeException(
                    context.toString() + " must implement OnDisconnectedAccountInfoListener"
                ))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(SydaRenApp.getComponent(requireContext())) { inject(this@AccountInfoBottomSheet) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding =
            DataBindingUtil.inflate(inflater, R.LayoutIds.account_info_sheet, container, false) as AccountInfoSheetBinding

        arguments?.let {
            // Only an infoState of 2 marks the account blocked; any other value, such as 1, shows
            // it unblocked. Without arguments the binding keeps its defaults.
            binding.isAccountBlocked = it.getInt(StringTable.StringLookup.lookup(6086)) == 2
            binding.failedAttemptsCount = it.getInt(StringTable.StringLookup.lookup(6087))
            binding.isDeactivationStatusSynced = it.getBoolean(StringTable.StringLookup.lookup(6088), false)
        }
        // Gives the layout the hide and disconnect handlers bound to this fragment instance.
        binding.actions = SheetActions()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        ScreenTracker.trackScreen(tracker, requireActivity(), ScreenNames.Main.blockedWelcome)
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            val binding: View = it.findViewById<FrameLayout>(R.ActionIds.bottom_sheet)
            // The container is stretched to full height and the collapsed state is skipped, so the
            // sheet opens fully and a downward drag hides it rather than collapsing it.
            binding.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            behavior = BottomSheetBehavior.from(binding).apply {
                skipCollapsed = true
                if (BottomSheetBehavior.STATE_EXPANDED != state)
                    state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onStop() {
        // Dropping the behavior on stop keeps hide from acting on a sheet that is no longer
        // started.
        behavior = null
        super.onStop()
    }

    public interface Listener {
        public fun onAccountDisconnected()
    }

    public inner class SheetActions {
        public fun hide() {
            behavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }

        public fun disconnect() {
            listener?.onAccountDisconnected()
        }
    }
}
