/*
 * Shows an attribute tree as a dialog and opens a detail dialog for whichever attribute the user
 * picks. newInstance writes the root node, selected path and flow type into the arguments Bundle
 * through the companion's delegated properties, and onCreateView reads them back. onCreateView
 * then builds an AttributeTreeFragment in the container, passing this fragment as its listener.
 * Picks come back through onAttributeSelected. If an argument is missing, the fragment dismisses
 * itself instead of showing anything.
 */
package com.sydaren.mobile.impl

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sydaren.mobile.R
import com.sydaren.mobile.identity.models.cells.AttributeUIObject
import com.sydaren.mobile.shared.model.identity.WalletAttributeTreeNode

@Keep2
internal class AttributeSelectionFragment : BaseDialogFragment(), DismissCallback,
    AttributeListener {

    /**
     * Set in onCreateView and read with !! after that, so it is only usable once the view has been
     * inflated.
     */
    private var binding: FragmentSignBinding? by BindingDelegateFactory.create(this)
    private var treeFragment: AttributeTreeFragment? = null

    override fun onClose() {
        dismiss()
    }

    override fun onAttributeSelected(uiAttributeUIObject: AttributeUIObject) {
        // The flow type is read again here rather than cached; without it no dialog opens and this
        // fragment closes.
        val flowType = arguments?.flowType ?: run {
            dismiss()
            return
        }
        // Shown on childFragmentManager, so the detail dialog is nested under this fragment.
        AttributeDialogFragment.newInstance(uiAttributeUIObject, AttributeFlowResolver.resolve(flowType)).show(childFragmentManager, AttributeDialogFragment.TAG)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflation runs before the argument checks so each early return below still has a root
        // view to hand back.
        DataBindingUtil.inflate<FragmentSignBinding>(inflater, R.layout.fragment_sign, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            root.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.background))
            binding = this
        }

        // onCreateView must return a non-null View, so every missing argument dismisses and still
        // returns the inflated root.
        val rootAttribute = arguments?.rootAttribute ?: run {
            dismiss()
            return binding!!.root
        }

        val selectedPath = arguments?.selectedPath ?: run {
            dismiss()
            return binding!!.root
        }

        val flowType = arguments?.flowType ?: run {
            dismiss()
            return binding!!.root
        }

        // Only each node's property name is passed down as the path. Passing this as the listener
        // routes selections back to onAttributeSelected.
        treeFragment = AttributeTreeFragment.newInstanceForNode(rootAttribute, selectedPath.map { it.identityData.propertyName }, true, this, flowType)
        // replace swaps out any fragment already in the container. commit is asynchronous, so the
        // tree attaches after this method returns.
        childFragmentManager.beginTransaction().replace(R.id.fragment_container, treeFragment!!).commit()
        return binding!!.root
    }

    companion object {

        /**
         * Each delegate pairs a default with a reader and a writer, so Bundle extension properties
         * read and write arguments without explicit keys here.
         */
        private val ROOT_ATTRIBUTE_ARG = ArgumentDelegate<WalletAttributeTreeNode?>(null, RootAttributeReader, ParcelableArgumentWriter)
        private var Bundle.rootAttribute by ROOT_ATTRIBUTE_ARG

        private val SELECTED_PATH_ARG = ArgumentDelegate<ArrayList<WalletAttributeTreeNode>?>(ArrayList(), SelectedPathReader, ParcelableListWriter)
        private var Bundle.selectedPath by SELECTED_PATH_ARG

        private val FLOW_TYPE_ARG = ArgumentDelegate<FlowType?>(null, FlowTypeReader, SerializableArgumentWriter)
        private var Bundle.flowType by FLOW_TYPE_ARG

        val TAG = AttributeSelectionFragment::class.java.simpleName

        object RootAttributeReader : (Bundle, String) -> WalletAttributeTreeNode? {
            /**
             * API 33 and up uses the typed getter. Older versions use the untyped one with a safe
             * cast, which yields null for a value of the wrong type.
             */
            override fun invoke(bundle: Bundle, key: String) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) bundle.getParcelable(key, WalletAttributeTreeNode::class.java) else bundle.getParcelable<Parcelable>(key) as? WalletAttributeTreeNode
        }

        object SelectedPathReader : (Bundle, String) -> ArrayList<WalletAttributeTreeNode>? {
            /**
             * Same version split as RootAttributeReader, applied to the parcelable list.
             */
            override fun invoke(bundle: Bundle, key: String) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) bundle.getParcelableArrayList(key, WalletAttributeTreeNode::class.java) else bundle.getParcelableArrayList(key)
        }

        object ParcelableListWriter : (Bundle, String, ArrayList<WalletAttributeTreeNode>?) -> Unit {
            override fun invoke(bundle: Bundle, key: String, value: ArrayList<WalletAttributeTreeNode>?) = bundle.putParcelableArrayList(key, value)
        }

        object FlowTypeReader : (Bundle, String) -> FlowType? {
            /**
             * Same version split for the serializable flow type.
             */
            override fun invoke(bundle: Bundle, key: String) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) bundle.getSerializable(key, FlowType::class.java) else bundle.getSerializable(key) as? FlowType
        }

        fun newInstance(rootAttribute: WalletAttributeTreeNode, selectedPath: List<WalletAttributeTreeNode>, flowType: FlowType): AttributeSelectionFragment {
            return AttributeSelectionFragment().apply {
                arguments = bundleOf().apply {
                    this.rootAttribute = rootAttribute
                    // The caller's List is copied into an ArrayList because putParcelableArrayList
                    // accepts only ArrayList.
                    this.selectedPath = ArrayList(selectedPath)
                    this.flowType = flowType
                }
            }
        }
    }
}
