/*
 * Shows a list of cells in a RecyclerView, diffing each new list on a background thread through
 * AsyncListDiffer before the adapter sees it. The bind, item-id and view-type methods all look up
 * cells in currentList, which the differ replaces only once its diff is done. The view type for a
 * position is inflated as a layout in onCreateViewHolder. Holders are unbound when recycled or
 * when recycling fails.
 */
package com.sydaren.mobile.impl

import androidx.databinding.DataBindingUtil
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.sydaren.mobile.Resources2
import com.sydaren.mobile.identity.models.cells.IDKCellType

@Keep2
internal class AttributeListAdapter(
    private val handler: CellListener
) : RecyclerView.Adapter<AttributeListAdapter.CellViewHolder>() {

    /**
     * The swap is asynchronous, so currentList can still hold the old list right after this
     * returns.
     */
    fun setCells(newCellList: List<IDKCellType>) {
        submitList(newCellList)
    }

    override fun onBindViewHolder(holder: CellViewHolder, position: Int) {
        val cell = CellListHelper.cellAt(
            currentList = currentList,
            position = position
        )

        holder.bind(cell, handler)
    }

    @Keep2
    class CellViewHolder(
        private val binding: ViewDataBinding
    ) : BaseViewHolder(binding.root) {
        fun bind(item: IDKCellType, handler: CellListener) {
            // The holder can be the lifecycle owner, so live data in the layout follows the row's
            // lifecycle.
            binding.lifecycleOwner = this
            // Only FilterHistory cells get their variables set; other cell types just flush
            // pending bindings.
            if (item is IDKCellType.FilterHistory) {
                val designId = Resources2.ActionIds.cellButton
                val btnContinue = itemView.findViewById<Button>(designId)
                val params = btnContinue.layoutParams

                // A flex grow of 1 lets the button take up spare space in its flex line.
                if (params is FlexboxLayoutManager.LayoutParams) {
                    params.flexGrow = 1.0f
                }
                // data binding variable ids
                binding.setVariable(20, item.uiObject)
                binding.setVariable(4, handler)
                binding.setVariable(7, item)
            }
            // Applies changes now, so the row is measured with its new data and not one frame
            // later.
            binding.executePendingBindings()
        }

        fun unbind() {
            binding.unbind()
        }
    }

    override fun onViewRecycled(holder: CellViewHolder) {
        super.onViewRecycled(holder)
        holder.unbind()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CellViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            viewType,
            parent,
            false
        )
        return CellViewHolder(binding).apply {
            markCreated()
        }
    }

    private val diffCallback = CellDiffCallback()

    /**
     * Must be declared after diffCallback, since property initializers run in order.
     */
    private val differ = AsyncListDiffer(this, diffCallback)

    class CellDiffCallback : DiffUtil.ItemCallback<IDKCellType>() {
        override fun areItemsTheSame(oldItem: IDKCellType, newItem: IDKCellType): Boolean {
            return oldItem.cellId == newItem.cellId
        }

        override fun areContentsTheSame(oldItem: IDKCellType, newItem: IDKCellType): Boolean {
            // Always false, so every cell kept by cellId is reported changed and rebound on each
            // submission.
            return false
        }
    }

    val currentList: List<IDKCellType>
        get() = differ.currentList

    fun submitList(value: List<IDKCellType>) {
        differ.submitList(value)
    }

    override fun getItemId(position: Int): Long {
        val cell = CellListHelper.cellAt(
            currentList = currentList,
            position = position
        )

        // Derived from the same cellId that areItemsTheSame compares.
        return cell.cellId.hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        val cell = CellListHelper.cellAt(
            currentList = currentList,
            position = position
        )

        // The result is inflated as a layout resource in onCreateViewHolder, so it must be a valid
        // layout id.
        return CellTypeResolver.resolve(
            cell = cell
        )
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    override fun onFailedToRecycleView(holder: CellViewHolder): Boolean {
        holder.unbind()
        // True lets RecyclerView recycle the view anyway once its binding has been released.
        return true
    }
}
