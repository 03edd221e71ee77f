/*
 * Mirrors the model's dependency list. An observer tied to the activity replaces the items and
 * redraws every row. Each bound row shows a name and licence and forwards a tap to the listener
 * without saying which row was tapped.
 */
package com.sydaren.mobile.impl

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.SydaRenMobile.R
import com.sydaren.mobile.dependencies.fragment.dependencylist.DependencyListFragment
import com.sydaren.mobile.dependencies.fragment.dependencylist.DependencyListModel

/** The rows of the open-source licence list; a tap on a row goes to the host's action. */
class DependencyListAdapter(
    activity: FragmentActivity,
    model: DependencyListModel,
    private val listener: DependencyListFragment.Listener,
) : RecyclerView.Adapter<DependencyListAdapter.Holder>() {

    /**
     * Empty until the model first emits, so getItemCount is 0 before then.
     */
    private var items: List<DependencyItem> = emptyList()

    init {
        // Observed with the activity as owner, so updates stop once it is destroyed, and a new
        // adapter receives the current list as soon as the activity is active.
        model.dependencies.observe(activity) {
            items = it
            // A whole-list refresh with no diffing, so every visible row binds again.
            notifyDataSetChanged()
        }
    }

    class Holder(val name: TextView, val license: TextView, root: ViewGroup) : RecyclerView.ViewHolder(root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.item_dependency, parent, false) as ViewGroup
        return Holder(root.findViewById(R.id.dependency_name), root.findViewById(R.id.dependency_license), root)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.name.text = item.name
        holder.license.text = item.license
        holder.itemView.setOnClickListener { listener.onAction() }
    }

    override fun getItemCount(): Int = items.size
}
