/*
 * Shows agreement strings as rows in a RecyclerView: addAll appends to a private list and
 * announces the new range, and each row inflates agreements_row and puts one string into its text
 * view.
 */
package de.valvidex.sdk.Activities.storedidentity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.valvidex.sdk.R

class AgreementsAdapter: RecyclerView.Adapter<AgreementsAdapter.AgreementsVH>() {

    private val internalAgreements = mutableListOf<String>()

    override fun onBindViewHolder(holder: AgreementsVH, position: Int) {
        holder.bind(internalAgreements[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AgreementsVH {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.agreements_row, parent, false)

        return AgreementsVH(view)
    }

    fun addAll(agreements: List<String>) {
        // The size is taken before appending so only the new rows are announced; with 3 existing
        // and 2 added, positions 3 and 4 are inserted.
        val start = internalAgreements.count()
        internalAgreements.addAll(agreements)

        notifyItemRangeInserted(start, agreements.count())
    }

    override fun getItemCount(): Int = internalAgreements.count()

    class AgreementsVH(itemView: View): RecyclerView.ViewHolder(itemView) {
        fun bind(item: String) {
            // The view lookup is repeated on every bind.
            val text: TextView = itemView.findViewById(R.id.text)

            text.text = item
        }
    }
}
