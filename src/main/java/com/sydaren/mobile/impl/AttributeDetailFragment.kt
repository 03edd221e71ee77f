/*
 * Shows a sheet that embeds an attribute tree for one attribute and flow, both carried in the
 * fragment's argument Bundle. newInstance writes them through the delegated Bundle extension
 * properties, and onCreateView reads them back, either closing or adding an AttributeTreeFragment
 * child that reports to this fragment as its listener. When a selection arrives, another tree
 * fragment for the chosen node is pushed onto the navigator's container above the current one.
 * onCreate must inject navigator before any selection is handled.
 */
package com.sydaren.mobile.impl

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sydaren.mobile.R
import com.sydaren.mobile.identity.models.cells.AttributeUIObject
import com.sydaren.mobile.identity.models.cells.IDKCellType
import com.sydaren.mobile.ui.start.MainActivity

@KeepMarker
class AttributeDetailFragment : SheetMessageFragment(), AttributeListener {

    companion object {

        val TAG: String = AttributeDetailFragment::class.java.simpleName

        fun newInstance(
            cellAttribute: IDKCellType.Attribute,
            flowType: FlowType
        ): AttributeDetailFragment {
            return AttributeDetailFragment().apply {
                arguments = Bundles.create().also {
                    it.originCellAttribute = cellAttribute
                    it.flowType = flowType
                }
            }
        }

        /**
         * From API 33 the typed getParcelable is used; below it the value is read untyped and
         * safe-cast, so a value of another type reads as null instead of throwing.
         */
        private var Bundle.originCellAttribute: IDKCellType.Attribute? by BundleArgument(
            null,
            { bundle: Bundle, key: String ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(key, IDKCellType.Attribute::class.java)
                } else {
                    bundle.getParcelable<Parcelable>(key) as? IDKCellType.Attribute
                }
            },
            ParcelableArgWriter
        )

        /**
         * Same version split as above for the Serializable flow type; a missing or mismatched
         * value gives null.
         */
        private var Bundle.flowType: FlowType? by BundleArgument(
            null,
            { bundle: Bundle, key: String ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getSerializable(key, FlowType::class.java)
                } else {
                    bundle.getSerializable(key) as? FlowType
                }
            },
            SerializableArgWriter
        )
    }

    private var binding: AttributeDetailViewBinding? by FragmentBindingFactory.create(this)
    private var childFragment: AttributeTreeFragment? = null

    lateinit var navigator: MainNavigator

    override val messageTarget: CallViewContext
        get() = CallViewContext.IDENTITY

    override val rootView: View
        get() = binding?.contentFrame as View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the host is not MainActivity; if activityComponent is null nothing is
        // injected and the lateinit navigator stays unset.
        val activity = context as MainActivity
        activity.activityComponent?.injectDetailFragment(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.attribute_detail_view, container, false) as AttributeDetailViewBinding?
        binding?.lifecycleOwner = viewLifecycleOwner
        binding?.contentFrame?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.sheet_background))

        val without = arguments?.originCellAttribute
        val flow = arguments?.flowType
        // Both arguments are needed to build the tree; if either is missing the sheet closes at
        // once, but the inflated view is still returned.
        if (without == null || flow == null) {
            onClose()
        } else {
            childFragment =
                AttributeTreeFragment.newInstance(
                    without,
                    false,
                    this,
                    flow
                )
            childFragmentManager.beginTransaction()
                .replace(R.id.attribute_selection_panel, childFragment!!)
                .commit()
        }
        return binding!!.contentFrame
    }

    override fun onAttributeSelected(uiAttributeUIObject: AttributeUIObject) {
        val flow = arguments?.flowType ?: return
        val node = uiAttributeUIObject.node ?: return

        // The local navigator below shadows the injected property and holds the FragmentManager.
        val containerHelper: FragmentContainerHelper = navigator
        val navigator = containerHelper.fragmentManager

        // Only an exact AttributeTreeFragment class match counts; a subclass on top would not stop
        // the push.
        val activityDetailFragment = navigator.findFragmentById(containerHelper.containerId)

        // The detail screen is already on top of the container
        if (activityDetailFragment?.javaClass == AttributeTreeFragment::class.java) {
            return
        }

        val transaction = navigator.beginTransaction()
        // The slide animations are set only when the back stack already has entries, so a push
        // onto an empty stack has none.
        if (navigator.backStackEntryCount != 0) {
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
        }

        // Hiding instead of replacing keeps the current fragment added, and popping the back stack
        // entry shows it again.
        navigator.findFragmentById(containerHelper.containerId)?.let { transaction.hide(it) }

        transaction.add(
            containerHelper.containerId,
            AttributeTreeFragment.newInstanceForNode(node, uiAttributeUIObject.propertyPath, false, this, flow)
        )
        // The back stack entry lets a back press reverse both the hide and the add together.
        transaction.addToBackStack(null)
        transaction.commit()
    }

    override fun onClose() {
        // Closing goes through the back dispatcher, so it runs the same path as a system back
        // press.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
