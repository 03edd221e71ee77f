/*
 * Shows agent languages in a RecyclerView, one row per language name, and reports a tapped row
 * through a listener. Rows come from a private mutable list: addAll appends to it and removeAll
 * clears it, each sending the matching range notification, while item count and binding read that
 * list. Set the listener before rows are created.
 */
package de.valvidex.sdk.Activities.agentlanguage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import de.valvidex.sdk.R

class LanguagesAdapter : ListAdapter<AgentLanguageViewModel.Language, LanguagesAdapter.LanguagesVH>(LanguagesAdapter.DiffCallback()) {

    private var listener: ((AgentLanguageViewModel.Language) -> Unit)? = null
    private var internalLanguages = mutableListOf<AgentLanguageViewModel.Language>()

    class DiffCallback : DiffUtil.ItemCallback<AgentLanguageViewModel.Language>() {
        override fun areItemsTheSame(oldItem: AgentLanguageViewModel.Language, newItem: AgentLanguageViewModel.Language): Boolean = oldItem == newItem
        // Items count as the same when equal, and contents match when both name and code agree.
        override fun areContentsTheSame(oldItem: AgentLanguageViewModel.Language, newItem: AgentLanguageViewModel.Language): Boolean = oldItem.name == newItem.name && oldItem.code == newItem.code
    }

    class LanguagesVH(
        itemView: View,
        var listener: ((AgentLanguageViewModel.Language) -> Unit)? = null
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: AgentLanguageViewModel.Language) {
            with(itemView) {
                findViewById<TextView>(R.id.countryName).text = item.name
                // The listener is read at click time so later changes apply
                setOnClickListener { listener?.invoke(item) }
            }
        }
    }

    fun addAll(languages: List<AgentLanguageViewModel.Language>) {
        val start = internalLanguages.size
        internalLanguages.addAll(languages)
        // New rows go after the existing ones: with 3 rows, adding 2 inserts positions 3 and 4.
        notifyItemRangeInserted(start, languages.size)
    }

    override fun getItemCount(): Int {
        return internalLanguages.size
    }

    override fun onBindViewHolder(holder: LanguagesVH, position: Int) {
        holder.bind(internalLanguages[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguagesVH {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_language, parent, false)
        // The holder keeps the listener held at this moment, so a later setListener call does not
        // reach it.
        return LanguagesVH(view, listener)
    }

    fun removeAll() {
        // The count is taken before clearing because itemCount reads the private list and would
        // return 0 afterwards.
        val count = itemCount
        internalLanguages.clear()
        notifyItemRangeRemoved(0, count)
    }

    fun setListener(listener: (AgentLanguageViewModel.Language) -> Unit) {
        this.listener = listener
    }
}
