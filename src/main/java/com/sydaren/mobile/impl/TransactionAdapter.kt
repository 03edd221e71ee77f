package com.sydaren.mobile.impl

import androidx.databinding.DataBindingUtil
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.sydaren.mobile.Resources2
import com.sydaren.mobile.shared.model.identity.WalletAttributeTreeNode
import com.sydaren.mobile.transaction.model.TransactionText

@Preserved
class TransactionAdapter(
    private var clickListener: ItemClickListener? = null,
) : RecyclerView.Adapter<TransactionAdapter.ItemViewHolder>() {
    /**
     * Holder class for [ViewDataBinding] items. Keeps a reference to the binding.
     *
     * @property binding The binding for the item.
     */
    @Preserved
    class ItemViewHolder(val binding: ViewDataBinding) : BindingViewHolderBase(binding.root) {
        /**
         * Binds the item and the click listener to the binding.
         */
        fun bind(item: ListItem, clickListener: ItemClickListener?) {
            // The holder itself is the lifecycle owner for observable data in the item layout.
            binding.setLifecycleOwner(this)
            // Data binding variable ids of the item and the listener
            binding.setVariable(7, item)
            // Both variables are set on every bind because holders are reused, and a null listener
            // overwrites the previous one.
            binding.setVariable(10, clickListener)
            // Bindings are applied now rather than on the next frame, so the row shows the new
            // item before it is measured.
            binding.executePendingBindings()
        }

        /**
         * Unbinds the `binding`.
         */
        fun unbind() {
            binding.unbind()
        }
    }

    /**
     * Item representation.
     *
     * @property viewType ID of the layout for the [DataBindingUtil]
     */
    @Preserved
    sealed class ListItem(
        val viewType: Int,
    ) {
        @Preserved
        data class Outcome(val model: TransactionOutcomeModel) :
            ListItem(Resources2.LayoutIds.itemOutcome)

        @Preserved
        data object EmptyStateItem : ListItem(Resources2.LayoutIds.itemEmptyState)

        @Preserved
        data object ProgressStateItem : ListItem(Resources2.LayoutIds.itemProgressState)

        @Preserved
        data class Title(val decodedTitle: TransactionText) :
            ListItem(Resources2.LayoutIds.itemTitle)

        @Preserved
        data class Context(val transactionDetailsUIObj: TransactionDetails) :
            ListItem(Resources2.LayoutIds.itemTransactionContext)

        /**
         * Attribute Shared layout.
         *
         * @property rootNode Tree root node.
         * @property selectedPath Current selected path.
         * @property localizedTitle Localized title.
         */
        @Preserved
        data class AttributeShared(
            val rootNode: WalletAttributeTreeNode,
            val selectedPath: List<*>,
            val localizedTitle: String,
        ) :
            ListItem(Resources2.LayoutIds.itemAttributeShared)
    }

    /**
     * Listener for click events.
     */
    fun interface ItemClickListener {
        /**
         * Called when an item is clicked.
         *
         * @param item The item that was clicked.
         */
        fun onItemClick(item: ListItem)
    }

    /**
     * Callback for checking differences between items.
     */
    internal class ItemDiffCallback : DiffUtil.ItemCallback<ListItem>() {
        /**
         * Items match only when fully equal, so any content change is dispatched as a removal plus
         * an insertion rather than a change.
         */
        override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
            return oldItem == newItem
        }
    }

    private val diffCallback = ItemDiffCallback()
    /**
     * The differ computes diffs off the main thread, and currentList changes only after the result
     * is dispatched to this adapter.
     */
    private val differ = AsyncListDiffer(this, diffCallback)

    /**
     * Gets the current list of items.
     */
    fun getItems() = differ.currentList

    /**
     * Provides a new list of items and the change will be asynchronously handled.
     *
     * @param value The list of items to display.
     */
    fun submitList(value: List<ListItem>) = differ.submitList(value)

    /**
     * Count and view types both read the differ's current list, so they stay consistent with the
     * updates already dispatched.
     */
    override fun getItemCount() = getItems().size

    override fun getItemId(position: Int) =
        getItems().hashCode().toLong()

    /**
     * The view type is the layout id, which onCreateViewHolder passes straight to the inflater.
     */
    override fun getItemViewType(position: Int) =
        getItems()[position].viewType

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ItemViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context), viewType, parent, false
        )
        return ItemViewHolder(binding).also {
            it.markCreated()
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // A position outside the current list leaves the holder unbound instead of throwing.
        val item = getItems().getOrNull(position)
        if (item != null) {
            holder.bind(item, clickListener)
        }
    }

    override fun onViewRecycled(holder: ItemViewHolder) {
        super.onViewRecycled(holder)
        // The binding is released once the holder goes back to the pool.
        holder.unbind()
    }

    /**
     * Returning true recycles the holder anyway, after its binding has been released.
     */
    override fun onFailedToRecycleView(holder: ItemViewHolder): Boolean {
        holder.unbind()
        return true
    }

    /**
     * Sets the click listener to be invoked when an item is clicked.
     *
     * @param listener The click listener to set.
     */
    fun setClickListener(listener: ItemClickListener?) {
        // Only rows bound after this call get the new listener. Existing rows keep the old one
        // until they are rebound.
        clickListener = listener
    }
}
