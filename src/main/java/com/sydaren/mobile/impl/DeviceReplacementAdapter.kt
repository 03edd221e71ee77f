/*
 * Shows the view model's devices as one data-bound row each, and gives every row the view model as
 * its listener so that a tap reaches it. The count is read from the list on each call, so the
 * adapter keeps no copy of its own.
 */
package com.sydaren.mobile.impl

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.sydaren.mobile.Resources2
import com.sydaren.mobile.ui.flowlogin.devicereplacement.DeviceReplacementViewModel

/** The device replacement list: one device_replacement_item row per device; a tap toggles it in the view model. */
class DeviceReplacementAdapter(private val viewModel: DeviceReplacementViewModel) :
    RecyclerView.Adapter<DeviceReplacementAdapter.Holder>() {

    class Holder(val binding: ActivationDeviceItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), Resources2.LayoutIds.device_replacement_item, parent, false)
    )

    override fun getItemCount(): Int = viewModel.devices.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.setListener(viewModel)
        holder.binding.setParams(viewModel.devices[position])
        // Binds now rather than on the next frame, so a recycled row never shows the previous
        // device.
        holder.binding.executePendingBindings()
    }
}
