package com.sydaren.mobile.impl

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.sydaren.mobile.identity.models.cells.IDKCellType

/** What the identity cells' bindings call back (their variable 4). */
internal typealias CellListener = AttributeActionHandler

/** A cell's holder, the lifecycle owner of its binding. */
typealias BaseViewHolder = BindingViewHolderBase

/** A cell's holder over its binding. */
internal abstract class BindingViewHolder(binding: ViewDataBinding) : BaseViewHolder(binding.root) {
    abstract fun bind(item: IDKCellType, handler: CellListener)

    abstract fun getBinding(): ViewDataBinding

    fun onCreated() = markCreated()
}

object CellListHelper {
    fun cellAt(currentList: List<IDKCellType>, position: Int): IDKCellType = currentList[position]
}

/** A cell's view type is its layout. */
object CellTypeResolver {
    fun resolve(cell: IDKCellType): Int = HeaderAdapter.layoutOf(cell)
}

/** A list of cells, each bound with [listener]; a subclass gives the differ and each cell's view type. */
internal abstract class CellListAdapter<VH : BindingViewHolder>(private val listener: CellListener) : RecyclerView.Adapter<VH>() {
    abstract val listDiffer: AsyncListDiffer<IDKCellType>

    abstract val viewType: (IDKCellType) -> Int

    fun getDiffCallback() = object : DiffUtil.ItemCallback<IDKCellType>() {
        override fun areItemsTheSame(oldItem: IDKCellType, newItem: IDKCellType) = oldItem.cellId == newItem.cellId
        override fun areContentsTheSame(oldItem: IDKCellType, newItem: IDKCellType) = oldItem == newItem
    }

    fun submitCellList(cells: List<IDKCellType>) = listDiffer.submitList(cells)

    override fun getItemCount() = listDiffer.currentList.size

    override fun getItemViewType(position: Int) = viewType(listDiffer.currentList[position])

    override fun getItemId(position: Int) = listDiffer.currentList[position].cellId.hashCode().toLong()

    override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(listDiffer.currentList[position], listener)
}
