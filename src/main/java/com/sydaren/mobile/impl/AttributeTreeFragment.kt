/*
 * Shows an attribute tree sheet in which one list stacks header cells, attribute cells and footer
 * cells from a shared view model, and view-model events or scrolling drive its updates. The
 * companion factories write the starting attribute or tree node, the modal flag and the flow type
 * into the arguments Bundle through typed delegates, and keep the listener on the instance.
 * onCreate injects dependencies, then subscribes to view-model events and to the scroll listener's
 * load-more flow. initContent binds the view, wires the adapters and, if a flow type is present,
 * passes the arguments to the view model as a setup. Selections and close requests leave through
 * the listener.
 */
package com.sydaren.mobile.impl

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ConcatAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.Resources2
import com.sydaren.mobile.identity.models.cells.AttributeUIObject
import com.sydaren.mobile.identity.models.cells.IDKCellType
import com.sydaren.mobile.shared.model.identity.WalletAttributeTreeNode
import com.sydaren.mobile.utils.propertydelegate.booleanArg
import com.sydaren.mobile.utils.propertydelegate.stringArg
import javax.inject.Inject
import kotlinx.coroutines.launch

class AttributeTreeFragment : BaseSheetFragment() {

    /**
     * Injected in onCreate and used only in onResume for screen tracking.
     */
    @Inject
    lateinit var eventTracker: EventTracker

    /**
     * Must be injected before viewModel is first read, because the lazy viewModels delegate asks
     * this factory for the instance.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Always IDENTITY. It is exposed through messageTarget.
     */
    private val screenType: CallViewContext = CallViewContext.IDENTITY


    /**
     * Set only by the companion factories and not stored in the arguments. Every call through it
     * is null-safe, so with no listener, close and selection are silently dropped.
     */
    private var listener: AttributeListener? = null

    private val viewModel by viewModels<SharingHistoryViewModel> { viewModelFactory }
    private var binding: FragmentAttributeBinding? by BindingDelegateFactory.viewBinding<FragmentAttributeBinding>(this)

    /**
     * The three adapters are created lazily on first access and all share the fragment's view
     * model.
     */
    private val headerAdapter: HeaderAdapter by lazy { createHeaderAdapter() }
    private val attributeAdapter: AttributeListAdapter by lazy { createAttributeAdapter() }
    private val footerAdapter: CellAdapter by lazy { createFooterAdapter() }
    /**
     * Its loadMoreEvents flow is collected in onCreate to trigger viewModel.reloadHistory().
     */
    private val scrollListener: PagingScrollListener = PagingScrollListener(3)

    private fun createHeaderAdapter(): HeaderAdapter {
        val ui = HeaderAdapter(viewModel)
        ui.setHasStableIds(true)
        return ui
    }

    private fun createAttributeAdapter(): AttributeListAdapter {
        val qd = AttributeListAdapter(viewModel)
        qd.setHasStableIds(true)
        return qd
    }

    private fun createFooterAdapter(): CellAdapter {
        val ke = CellAdapter(viewModel)
        ke.setHasStableIds(true)
        return ke
    }

    /**
     * Content carries its own header, footer and filters, while Refresh carries none and rereads
     * the view model's current attributeState, entriesState and filterOptions. Loading changes
     * nothing.
     */
    private fun handleUiEvent(event: ViewModelEvent) {
        when (event) {
            is ViewModelEvent.Content -> {
                headerAdapter.submitCellList(event.header.toCellList())
                footerAdapter.submitCellList(event.footer.toCellList())
                attributeAdapter.setCells(event.filters)
            }
            is ViewModelEvent.Refresh -> {
                headerAdapter.submitCellList(viewModel.attributeState.toCellList())
                footerAdapter.submitCellList(viewModel.entriesState.toCellList())
                attributeAdapter.setCells(viewModel.filterOptions)
            }
            is ViewModelEvent.Error -> showError(event.error)
            is ViewModelEvent.OpenAttribute -> onAttributeSelected(event.attribute)
            is ViewModelEvent.OpenShare -> ShareDetailFragment.newInstance(event.item, viewModel, event.flowId).show(childFragmentManager, ShareDetailFragment.tag())
            ViewModelEvent.Loading -> Unit
        }
    }


    override fun getTitleRes() = Resources2.ErrorMessages.attribute_tree_title

    override fun getLayoutRes() = Resources2.LayoutIds.fragment_attribute_tree

    override fun initContent(view: View) {

        // The enter transition waits here and resumes only in the doOnPreDraw callback below, once
        // the list is about to draw.
        postponeEnterTransition()
        this.sharedElementEnterTransition = SharedElementTransition()

        // displayedInModal defaults to false when unset, so the toolbar shows BACK unless a
        // factory passed true.
        configureLeftItem(if (arguments?.displayedInModal == true) ToolbarLeftItem.CLOSE else ToolbarLeftItem.BACK)

        // Binds the content child, not the root view. The !! throws if that child has no data
        // binding.
        binding = DataBindingUtil.bind(view.findViewById(Resources2.ActionIds.attribute_tree_content))!!

        // Configure RecyclerView with FlexboxLayoutManager
        binding?.attributeList?.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW)

        // Create concat adapter with header, attribute adapter, and footer
        val concatAdapter = ConcatAdapter(headerAdapter, attributeAdapter, footerAdapter)
        // The ConcatAdapter order fixes the display order: header cells first, then attributes,
        // then footer, all laid out in flexbox rows.
        binding?.attributeList?.adapter = concatAdapter
        binding?.attributeList?.itemAnimator = AppConfig2.Animations.ItemAnimators.create()
        binding?.setViewModel(viewModel)
        // Lets data-binding expressions observe the view model for as long as the view lifecycle
        // lasts.
        binding?.lifecycleOwner = viewLifecycleOwner

        binding?.attributeList?.addOnScrollListener(scrollListener)

        // Apply background color for modal presentation
        if (arguments?.displayedInModal == true) {
            binding?.container?.setBackgroundColor(ContextCompat.getColor(requireContext(), Resources2.Colors.modal_background))
            applyBackgroundColor()
        }
        binding?.attributeList?.doOnPreDraw {
            startPostponedEnterTransition()
        }

        val flowType = arguments?.flowType
        FlowType::class.java.toString()
        // With no flow type, the setup is never sent and the view model stays unconfigured. Both
        // factories always write one.
        if (flowType == null) return

        // newInstance fills only originCellAttribute, while newInstanceForNode fills rootNode and
        // selectedId, so the unused inputs reach SharingSetup.from as null.
        viewModel.setSetup(
            SharingSetup.from(
                arguments?.originCellAttribute,
                arguments?.rootNode,
                arguments?.selectedId,
                flowType
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run after super.onCreate and before the liveState() call below, since reading
        // viewModel needs the injected factory.
        SydaRenApp.getComponent(context).inject(this)

        // Setup viewModel event observer
        viewModel.liveState().observe(this, EventObserver { handleUiEvent(it) })

        // Reload history whenever the scroll listener emits
        lifecycleScope.launch {
            // Collection restarts whenever the fragment reaches STARTED and is cancelled when it
            // drops below it.
            repeatOnLifecycle(Lifecycle.State.STARTED){
                scrollListener.loadMoreEvents().flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect {
                    viewModel.reloadHistory()
                }
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen tracks it again.
        ScreenTracker.trackScreen(eventTracker, requireActivity(), ScreenNames.Wallet.screen)
    }

    override fun onCloseRequested() {
        listener?.onClose()
    }

    fun onAttributeSelected(attributeUIObject: AttributeUIObject) {
        listener?.onAttributeSelected(attributeUIObject)
    }

    companion object {

        private val TAG: String = AttributeTreeFragment::class.java.simpleName

        /**
         * Creates a new instance with cell-based content.
         */
        fun newInstance(
            cellAttribute: IDKCellType.Attribute,
            displayedInModal: Boolean,
            listener: AttributeListener,
            flowType: FlowType,
        ): AttributeTreeFragment {
            // The listener lives on the instance field and not in the Bundle, unlike every other
            // input.
            val zd = AttributeTreeFragment()
            val bundle = BundleFactory.create()
            bundle.originCellAttribute = cellAttribute
            bundle.displayedInModal = displayedInModal
            bundle.flowType = flowType
            zd.arguments = bundle
            zd.listener = listener
            return zd
        }

        /**
         * Creates a new instance with a [WalletAttributeTreeNode].
         *
         * @param rootNode The root node of the tree.
         * @param selectedPath The path to the selected node.
         * @param displayedInModal Whether the fragment is displayed in a modal.
         * @param listener The callback listener.
         * @param flowType The flow type.
         */
        fun newInstanceForNode(
            rootNode: WalletAttributeTreeNode,
            selectedPath: List<String>,
            displayedInModal: Boolean,
            listener: AttributeListener,
            flowType: FlowType,
        ): AttributeTreeFragment {
            val zd = AttributeTreeFragment()
            val bundle = BundleFactory.create()
            bundle.rootNode = rootNode
            // Becomes null when findNode returns null or the found node has no identityData, for
            // example when selectedPath matches no node.
            bundle.selectedId = rootNode.findNode(selectedPath)?.identityData?.nodeId
            bundle.displayedInModal = displayedInModal
            bundle.flowType = flowType
            zd.arguments = bundle
            zd.listener = listener
            return zd
        }

        /**
         * These Bundle extensions read and write arguments through delegates. The reader objects
         * return null when a value is absent or of the wrong type.
         */
        private var Bundle.originCellAttribute: IDKCellType.Attribute? by BundleArgDelegate(null, AttributeArgReader, ParcelableArgWriter)
        private var Bundle.rootNode: WalletAttributeTreeNode? by BundleArgDelegate(null, WalletNodeArgReader, ParcelableArgWriter)
        private var Bundle.selectedId: String? by stringArg()
        private var Bundle.displayedInModal: Boolean by booleanArg(false)
        private var Bundle.flowType: FlowType? by BundleArgDelegate(null, FlowTypeArgReader, SerializableArgWriter)
    }

    override fun getPrimaryAction(): RightIcon {
        // Tapping the primary action icon calls retryLoad, which asks the view model for
        // openAttributeDetail.
        return RightIcon(Resources2.Drawables.primary_action_icon, getString(Resources2.ErrorMessages.primary_action_label)) {
            retryLoad()
        }
    }

    private fun retryLoad() {
        viewModel.openAttributeDetail()
    }

    override val messageTarget: CallViewContext get() = screenType
}
