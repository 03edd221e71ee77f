/*
 * A bottom sheet that shows a sensitivity-level warning in Compose and reports the user's choice
 * to a SignListener. newInstance stores the SensitivityLevelUI in the fragment arguments through a
 * delegated Bundle property and sets the listener directly. onCreateView reads the value back: if
 * it is absent, the sheet confirms at once; otherwise it renders the warning. Confirming or
 * declining notifies the listener and then dismisses the sheet.
 */
package com.sydaren.mobile.impl

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.transaction.model.SensitivityLevelUI
import javax.inject.Inject

class SignBottomSheet : ExpandableBottomSheetFragment() {
    /**
     * Set only by newInstance and not kept in the arguments. When it is null, confirm, decline and
     * cancel only dismiss the sheet.
     */
    private var listener: SignListener? = null

    private var dismissible = false

    @Inject
    lateinit var eventTracker: EventTracker

    override fun isFullScreen(): Boolean = dismissible

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onResume, because the lateinit eventTracker throws if it is read before
        // injection.
        SydaRenApp.getComponent(context).inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val args = requireArguments()
        val content = args.sensibilityLevel

        return when (content) {
            // With no level to show, the sheet confirms and dismisses straight away. It still
            // returns a blank View because onCreateView must return a non-null View.
            null -> {
                onConfirm()
                View(requireContext())
            }

            else -> ComposeView(requireContext()).apply {
                // Releases the composition when the view tree's lifecycle is destroyed, not when
                // the view is detached.
                setViewCompositionStrategy(androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    AppTheme {
                        SensitivityLevelWarningContent(
                            sensitivityLevelUI = content,
                            onConfirm = ::onConfirm,
                        )
                    }
                }
            }
        }
    }

    /**
     * The listener is told before dismiss, so it receives the sheet while it is still attached.
     */
    fun onConfirm() {
        listener?.onConfirmed(this)
        dismiss()
    }

    fun onDecline() {
        listener?.onDeclined(this)
        dismiss()
    }

    /**
     * A cancel, such as back or an outside tap, counts as a decline. dismiss is not called here
     * because cancelling already closes the dialog.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onDeclined(this)
    }

    override fun onResume() {
        super.onResume()

        eventTracker.trackScreen(
            activity = requireActivity(),
            screen = ScreenNames.Main.trustLevelBlocking
        )
    }

    class BundleParcelableReader : (Bundle, String) -> SensitivityLevelUI? {
        override fun invoke(input: Bundle, key: String): SensitivityLevelUI? {
            // API 33 and up use the typed getter. Older versions use the deprecated untyped
            // getter, and the safe cast yields null when the stored value is not a
            // SensitivityLevelUI.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                input.getParcelable(key, SensitivityLevelUI::class.java)
            } else {
                @Suppress("DEPRECATION")
                input.getParcelable<Parcelable>(key) as? SensitivityLevelUI
            }
        }

        companion object {
            val instance = BundleParcelableReader()
        }
    }

    companion object {
        private val TAG = SignBottomSheet::class.java.simpleName

        val tag
            get() = TAG

        /**
         * Delegated Bundle extension with a default of null, used both to write the argument in
         * newInstance and to read it in onCreateView.
         */
        private var Bundle.sensibilityLevel: SensitivityLevelUI? by ArgumentDelegate(
            null,
            BundleParcelableReader.instance,
            BundleParcelableWriter
        )

        fun newInstance(content: SensitivityLevelUI, callback: SignListener) =
            SignBottomSheet().apply {
                arguments = androidx.core.os.bundleOf().apply {
                    sensibilityLevel = content
                }
                listener = callback
            }
    }
}
