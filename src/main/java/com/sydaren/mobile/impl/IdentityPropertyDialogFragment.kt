/*
 * Shows a bottom sheet where the user picks one value for an identity property and reports the
 * choice to a listener. newInstance packs the property and its path into the argument bundle.
 * onCreate reads them back, starts collecting the view model's state flow and then binds the
 * property; if either argument is missing it dismisses at once. Select events dismiss the sheet
 * and pass the item and path on, Reset dismisses it, and errors show a dialog whose callback
 * dismisses it. Each state's UI data replaces the list in the adapter that onCreateView attaches
 * to the inflated layout.
 */
package com.sydaren.mobile.impl

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.R
import com.sydaren.mobile.api.generated.models.LTUserIdentityPropertyResponse
import javax.inject.Inject
import kotlinx.coroutines.launch

@Keep2
internal class IdentityPropertyDialogFragment: ExpandableBottomSheetFragment() {

    companion object {
        private val TAG = IdentityPropertyDialogFragment::class.java.simpleName
        val tag get() = TAG

        // Reads the parcelable with the typed API where it is available
        private val responseArgument =
            BundleArgument<LTUserIdentityPropertyResponse?>(
                null,
                { bundle, key ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getParcelable(key, LTUserIdentityPropertyResponse::class.java)
                    } else {
                        // Before Tiramisu the untyped read is cast with as?, so a parcelable of
                        // another type yields null instead of throwing, and onCreate then
                        // dismisses the sheet.
                        bundle.getParcelable<Parcelable>(key) as? LTUserIdentityPropertyResponse
                    }
                },
                ParcelableArgumentWriter
            )
        private var Bundle.property: LTUserIdentityPropertyResponse? by responseArgument

        private val propertyPathArgument =
            BundleArgument<ArrayList<*>?>(
                ArrayList<Any>(),
                ListArgumentReader,
                ListArgumentWriter
            )
        private var Bundle.propertyPath: ArrayList<*>? by propertyPathArgument

        fun newInstance(
            property: LTUserIdentityPropertyResponse,
            propertyPath: List<*>,
            listener: IdentityFragmentListener
        ): IdentityPropertyDialogFragment {
            val fragment = IdentityPropertyDialogFragment()
            val bundle = createBundle()
            bundle.property = property
            // The list is copied into an ArrayList because the delegate stores ArrayList values; a
            // List that is not an ArrayList could not be assigned directly.
            bundle.propertyPath = ArrayList(propertyPath)
            fragment.arguments = bundle
            // The listener is not saved in arguments. After the fragment is recreated it is null,
            // and selections go to the parent fragment instead (see listener).
            fragment.listener = listener
            return fragment
        }
    }

    /**
     * Set only by newInstance. When it was not assigned, such as after recreation, the parent
     * fragment is used if it is an IdentityFragmentListener.
     */
    private var listener: IdentityFragmentListener? = null
        get() = field ?: parentFragment as? IdentityFragmentListener

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var eventTracker: EventTracker

    private var binding: DialogIdentityPropertyBinding? by BindingDelegateFactory.create(this)

    private val transitionMode = CallViewContext.IDENTITY

    private val viewModel: IdentityAttributeViewModel2 by viewModels { viewModelFactory }

    /**
     * Lazy, so the adapter is built on first use and belongs to the fragment, not the view; it
     * survives view recreation and keeps receiving lists from the collector in onCreate.
     */
    private val adapter by lazy {
        HeaderAdapter(viewModel).apply {
            setHasStableIds(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SydaRenApp.getComponent(context).inject(this)
        val property = arguments?.property
        // Elements that are not strings are dropped, so ["a", 1, "b"] becomes ["a", "b"]. An empty
        // path is still non-null and passes the check below.
        val propertyPath = arguments?.propertyPath?.filterIsInstance<String>()

        if (property != null && propertyPath != null) {

            // Uses the fragment's lifecycle scope, not the view's, so collection runs from
            // onCreate and can submit lists before onCreateView has attached the adapter.
            lifecycleScope.launch {
                viewModel.stateFlow
                    .handleEvents(viewModel) { action ->
                        when (action) {
                            is MultiValueSelectionState.Event.Reset -> dismiss()
                            is MultiValueSelectionState.Event.Select -> {
                                // The sheet is dismissed before the listener runs, so the listener
                                // receives a fragment that is already closing.
                                dismiss()
                                listener?.onPropertySelected(
                                    this@IdentityPropertyDialogFragment,
                                    action.item,
                                    propertyPath
                                )
                            }
                        }
                    }
                    .handleErrors(viewModel) { errorState ->
                        ErrorDialog.fromLtError(
                            requireContext(),
                            errorState.error,
                            transitionMode
                        ) {
                            dismiss()
                        }
                    }
                    .collect { state ->
                        when (val uiData = state.uiData) {
                            MultiValueSelectionState.UiData.Loading -> {
                                // Placeholder rows come from the view model while the real items
                                // load; the Items state later replaces them.
                                adapter.submitList(viewModel.createLoadingItems())
                            }
                            is MultiValueSelectionState.UiData.Items -> {
                                adapter.submitList(uiData.items)
                            }
                        }
                    }
            }
            viewModel.bindProperty(property, propertyPath)

        } else {
            // Missing or unreadable arguments close the sheet before any view is shown.
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class view is ignored; only the data-bound layout below is returned.
        super.onCreateView(inflater, container, savedInstanceState)
        val dataBinding: DialogIdentityPropertyBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_identity_property,
            container,
            false
        )
        // Binds observers to the view's lifecycle so they stop when the view is destroyed, even
        // though the fragment lives on.
        dataBinding.lifecycleOwner = viewLifecycleOwner
        dataBinding.apply {
            root.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.dialog_sheet_background))
            identityPropertyContent.layoutManager = LinearLayoutManager(context)
            identityPropertyContent.adapter = adapter
            identityPropertyContent.itemAnimator = AppConfig2.Animations.ItemAnimators.create()
        }.setViewModel(viewModel)

        binding = dataBinding
        // binding was assigned on the line above, so the non-null assertion holds here.
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        // The screen is tracked on each resume, so returning to the sheet from another screen
        // records it again.
        ScreenTracker.track(eventTracker, requireActivity(), ScreenNames.IdKeep.multiValueSelect)
    }
}
