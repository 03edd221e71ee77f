/*
 * Shows each entry of viewModel.getDevices() through a data-bound row. The count and every bind
 * read that list directly, so it must not change without the adapter being notified, or a position
 * can fall out of range.
 */
package com.sydaren.mobile.impl

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.sydaren.mobile.Resources2
import com.sydaren.mobile.ui.flowlogin.selectdevice.SelectDeviceViewModel

/** The select-device list: one select_device_item row per authentication method the view model holds. */
internal class DeviceListAdapter(private val viewModel: SelectDeviceViewModel) :
    RecyclerView.Adapter<DeviceListAdapter.Holder>() {

    class Holder(val binding: SelectDeviceBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), Resources2.LayoutIds.select_device_item, parent, false)
    )

    override fun getItemCount(): Int = viewModel.getDevices().size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.setViewModel(viewModel)
        holder.binding.setAuthTypeParams(viewModel.getDevices()[position])
        // Applies both variables at once rather than on the next frame, so the row is up to date
        // before it is measured and drawn.
        holder.binding.executePendingBindings()
    }
}
