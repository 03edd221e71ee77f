/*
 * Feeds a ViewPager2 from an AsyncListDiffer. submitItems hands a new list to the differ, which
 * diffs it off the main thread, then swaps currentList and runs onCommitted. Every count, view
 * type and bind reads that currentList. Header entries get the tutorial card and no click, and
 * transaction entries get the transaction card and open their info through the fragment.
 */
package com.sydaren.mobile.impl

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.sydaren.mobile.R
import com.sydaren.mobile.ui.base.fragments.BaseFragment
import com.sydaren.mobile.ui.transaction.TransactionRejectionMode
import java.text.DateFormat

/**
 * The pages of the extended transactions pager: the header card first, then one card per
 * transaction with its type, date and time left; tapping a transaction card opens its signing
 * dialog, whose result goes to [listener].
 */
internal class DetailPagerAdapter(
    private val fragment: BaseFragment,
    private val listener: FragmentTransactionListener,
    private val errorListener: ErrorListener,
) : RecyclerView.Adapter<DetailPagerAdapter.PageHolder>() {

    private val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<TransactionListItem?>() {
        // Two items are the same when their classes match and, for transactions, their ids match,
        // so any two headers count as one item. For example, replacing id A with id B is a removal
        // plus an insertion. The cast always succeeds because the classes already match.
        override fun areItemsTheSame(oldItem: TransactionListItem, newItem: TransactionListItem): Boolean =
            oldItem::class == newItem::class &&
                (oldItem !is TransactionListItem.Transaction ||
                    oldItem.transaction.transactionId == (newItem as TransactionListItem.Transaction).transaction.transactionId)

        // A header always counts as unchanged, so it never binds again on a new list. Other items
        // are unchanged only when equals holds.
        override fun areContentsTheSame(oldItem: TransactionListItem, newItem: TransactionListItem): Boolean =
            oldItem is TransactionListItem.Header || oldItem == newItem
    })

    class PageHolder(view: View) : RecyclerView.ViewHolder(view)

    fun currentItems(): List<TransactionListItem?> = differ.currentList

    fun submitItems(items: List<TransactionListItem?>, onCommitted: () -> Unit) =
        differ.submitList(items, onCommitted)

    override fun getItemCount(): Int = differ.currentList.size

    /**
     * Anything that is not a Transaction, including null entries, gets the header card.
     */
    override fun getItemViewType(position: Int): Int =
        if (differ.currentList[position] is TransactionListItem.Transaction) TYPE_TRANSACTION else TYPE_HEADER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val layout = if (viewType == TYPE_TRANSACTION) R.layout.fragment_extended_transaction_card
        else R.layout.fragment_extended_tutorial_card
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        // ViewPager2 pages must fill the pager.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return PageHolder(view)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val item = differ.currentList[position]
        if (item is TransactionListItem.Transaction) with(holder.itemView) {
            findViewById<TextView>(R.id.transaction_title).text = item.transaction.type
            findViewById<TextView>(R.id.transaction_date).text =
                DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(item.transaction.creationDate)
            // Whole minutes by integer division, so 179 seconds shows as 2 and 59 seconds as 0.
            findViewById<TextView>(R.id.transaction_time_left).text =
                resources.getString(R.string.remaining_minutes_format, item.transaction.remainingSeconds / 60)
        }
        // Set on every bind, and cleared to null for non-transactions, because a recycled holder
        // may still carry a transaction's click listener.
        holder.itemView.setOnClickListener(
            if (item is TransactionListItem.Transaction) {
                View.OnClickListener {
                    fragment.showTransactionInfo(item.transaction, TransactionRejectionMode.AUTHENTICATED, listener)
                }
            } else null,
        )
    }

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_TRANSACTION = 1
    }
}
