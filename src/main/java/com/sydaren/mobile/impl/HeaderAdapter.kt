/*
 * Flattens sections into one cell list and lets an AsyncListDiffer apply that list to a
 * RecyclerView. submitList turns each section into cells with toCellList. The differ compares the
 * result with the previous list off the main thread, and its currentList then drives the count,
 * the view type and each bind. A view type is a layout id, so onCreateViewHolder inflates it
 * directly, and layoutOf is where cells are paired with layouts. WalletItems.loadingFooter gives
 * its header a fresh random id on each call, so the differ treats every footer as a new item.
 */
package com.sydaren.mobile.impl

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.sydaren.mobile.R
import com.sydaren.mobile.identity.models.cells.AttributeUIObject
import com.sydaren.mobile.identity.models.cells.IDKCellType
import java.util.UUID

/**
 * The cells of sectioned identity lists (the wallet, the attribute tree): each section gives its
 * header cell, then its rows. A cell's layout is its view type; its binding gets the cell (7), what
 * the cell shows (20) and [handler] (4). An attribute row still loading asks [handler] for its
 * content when it is bound.
 */
internal class HeaderAdapter(private val handler: AttributeActionHandler) : RecyclerView.Adapter<HeaderAdapter.CellViewHolder>() {

    private val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<IDKCellType>() {
        // The same item means the same cellId. A changed cell that keeps its cellId is then
        // compared by equals and rebound in place rather than removed and inserted.
        override fun areItemsTheSame(oldItem: IDKCellType, newItem: IDKCellType) = oldItem.cellId == newItem.cellId
        override fun areContentsTheSame(oldItem: IDKCellType, newItem: IDKCellType) = oldItem == newItem
    })

    /**
     * Reads the differ's list, which switches to a submitted list only once its diff is done, so
     * count, type and bind read the same list.
     */
    val currentList: List<IDKCellType> get() = differ.currentList

    fun submitList(sections: List<CellSection>) = submitCellList(sections.flatMap { it.toCellList() })

    fun submitCellList(cells: List<IDKCellType>) = differ.submitList(cells)

    override fun getItemCount() = currentList.size

    /**
     * Derived from cellId's hash, so the id follows the cell as long as its cellId stays the same.
     */
    override fun getItemId(position: Int) = currentList[position].cellId.hashCode().toLong()

    override fun getItemViewType(position: Int) = layoutOf(currentList[position])

    /**
     * attachToParent is false because RecyclerView adds the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CellViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false))

    override fun onBindViewHolder(holder: CellViewHolder, position: Int) {
        val item = currentList[position]
        holder.bind(item, handler)
        // Runs on each bind, so a cell that is still loading asks the handler again after it is
        // rebound or scrolled back into view.
        if (item is IDKCellType.Attribute && item.uiObject is AttributeUIObject.Loading) handler.onAttributeLoading(item)
    }

    class CellViewHolder(private val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: IDKCellType, handler: AttributeActionHandler) {
            if (item is IDKCellType.Attribute || item is IDKCellType.ShareHistory || item is IDKCellType.SharingTitle || item is IDKCellType.LoadMore ||
                item is IDKCellType.AttributeSelection || item is IDKCellType.AttributeChangeSelection) {
                // Only these six cell types receive the cell itself; the others get just the
                // content and the handler.
                binding.setVariable(7, item)
            }
            // Skipped when contentOf gives null, as for a NoPreview attribute.
            contentOf(item)?.let { binding.setVariable(20, it) }
            // setVariable returns false for a variable the layout does not declare, and that
            // result is ignored here.
            binding.setVariable(4, handler)
            // Binds now rather than on the next frame, so the item is measured with its new
            // content.
            binding.executePendingBindings()
        }
    }

    /**
     * contentOf returns null for each cell type it does not list and for attributes whose object
     * is not one of the seven listed kinds.
     */
    companion object {
        /**
         * An attribute whose object is Loading or any unlisted kind falls back to the loading
         * layout, as does any unlisted cell type. For example, an Email attribute gets
         * item_idk_email, which is also its view type.
         */
        @JvmStatic
        fun layoutOf(cell: IDKCellType): Int = when (cell) {
            is IDKCellType.CategoryTitle -> R.layout.item_idk_category_title
            is IDKCellType.LoadingCategoryTitle -> R.layout.item_idk_loading_title
            is IDKCellType.HistoryLastShareTitle -> R.layout.item_idk_history_last_share
            is IDKCellType.NoHistory -> R.layout.item_idk_no_history
            is IDKCellType.LoadingShareHistory -> R.layout.item_idk_share_entry_loading
            is IDKCellType.ShareHistory -> R.layout.item_idk_share_entry
            is IDKCellType.LoadMore -> R.layout.item_idk_load_more
            is IDKCellType.FilterHistory -> R.layout.item_idk_filter
            is IDKCellType.SharingTitle -> R.layout.item_idk_sharing_title
            is IDKCellType.AttributeSelection -> R.layout.item_idk_attribute_selection
            is IDKCellType.AttributeChangeSelection -> R.layout.item_idk_attribute_change_selection
            is IDKCellType.Attribute -> when (cell.uiObject) {
                is AttributeUIObject.Text -> R.layout.item_idk_text
                is AttributeUIObject.Email -> R.layout.item_idk_email
                is AttributeUIObject.Phone -> R.layout.item_idk_phone
                is AttributeUIObject.Identity -> R.layout.item_idk_identity
                is AttributeUIObject.Address -> R.layout.item_idk_address
                is AttributeUIObject.Company -> R.layout.item_idk_company
                is AttributeUIObject.Certificate -> R.layout.item_idk_certificate
                is AttributeUIObject.NoPreview -> R.layout.item_idk_no_preview
                else -> R.layout.item_idk_loading_attribute
            }
            else -> R.layout.item_idk_loading_attribute
        }

        /** What a cell's binding shows (its variable 20), if anything. */
        private fun contentOf(cell: IDKCellType): Any? = when (cell) {
            is IDKCellType.CategoryTitle -> cell.categoryTitleObject.title
            is IDKCellType.ShareHistory -> cell.uiObject
            is IDKCellType.SharingTitle -> cell.sharingTitleObject
            is IDKCellType.FilterHistory -> cell.uiObject
            is IDKCellType.Attribute -> when (val ui = cell.uiObject) {
                is AttributeUIObject.Text -> ui.text
                is AttributeUIObject.Email -> ui.email
                is AttributeUIObject.Phone -> ui.phone
                is AttributeUIObject.Identity -> ui.identity
                is AttributeUIObject.Address -> ui.address
                is AttributeUIObject.Company -> ui.company
                is AttributeUIObject.Certificate -> ui.certificate
                else -> null
            }
            else -> null
        }
    }
}

/** The extra items of the wallet list. */
object WalletItems {
    /** The loading row at the end of the list while more properties remain. */
    fun loadingFooter() = CellSection(IDKCellType.LoadingCategoryTitle(UUID.randomUUID().toString()), emptyList())
}
