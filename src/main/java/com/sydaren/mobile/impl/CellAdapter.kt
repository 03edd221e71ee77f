/*
 * Turns a list of IDKCellType items into data-bound rows. viewType maps each item's subtype to a
 * layout resource id, and that id is then used as the RecyclerView view type. onCreateViewHolder
 * inflates that layout into a generic binding and wraps it in CellViewHolder. bind fills in the
 * binding, and only share-history rows receive variables. List updates go through an
 * AsyncListDiffer built on this adapter with the inherited diff callback.
 */
package com.sydaren.mobile.impl

import androidx.databinding.DataBindingUtil
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.sydaren.mobile.R
import com.sydaren.mobile.identity.models.cells.IDKCellType

@Keep
internal class CellAdapter(
  handler: CellListener
) : CellListAdapter<CellAdapter.CellViewHolder>(
  listener = handler
) {

  @Keep
  class CellViewHolder(private val binding: ViewDataBinding) : BindingViewHolder(
    binding = binding,
  ) {

    override fun bind(item: IDKCellType, handler: CellListener) {
      // The holder itself serves as the binding's lifecycle owner.
      binding.lifecycleOwner = this
      if (item is IDKCellType.ShareHistory) {
        // Only ShareHistory items set variables here, so every other cell type is bound with no
        // variables.
        binding.setVariable(7, item)
        binding.setVariable(20, item.uiObject)
        binding.setVariable(4, handler)
      }
      // Applies the bindings now rather than on the next frame, so a recycled row does not briefly
      // show its old data.
      binding.executePendingBindings()
    }

    override fun getBinding(): ViewDataBinding = binding
  }

  override val listDiffer = androidx.recyclerview.widget.AsyncListDiffer(this, getDiffCallback())

  /**
   * The layout id doubles as the view type, so onCreateViewHolder can inflate it directly. Any
   * subtype not listed falls back to the loading layout.
   */
  override val viewType: (IDKCellType) -> Int
    get() = {
      when (it) {
        is IDKCellType.NoHistory -> R.layout.cell_no_history
        is IDKCellType.HistoryLastShareTitle -> R.layout.cell_history_last_share_title
        is IDKCellType.LoadingShareHistory -> R.layout.cell_shares_history_loading
        is IDKCellType.ShareHistory -> R.layout.cell_shares_history
        else -> R.layout.cell_shares_history_loading
      }
    }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CellViewHolder {
    val layoutInflater = LayoutInflater.from(parent.context)
    // attachToParent is false because RecyclerView adds the row view itself.
    val binding = DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, viewType, parent, false)
    val viewHolder = CellViewHolder(
      binding = binding,
    )

    viewHolder.onCreated()

    return viewHolder
  }
}
