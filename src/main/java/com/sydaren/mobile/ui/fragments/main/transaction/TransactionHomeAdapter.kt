/*
 * Shows at most one home card in a RecyclerView, chosen by the current HomeViewState type.
 * Assigning state notifies removal of the old row and insertion of the new one, with Blank meaning
 * no row. onCreateViewHolder inflates the layout for that state, attaches the animation view for
 * TransactionItemBinding layouts and marks the holder created. onBindViewHolder then hands state
 * and model to Holder.bind, which fills the binding and plays the animation.
 */
package com.sydaren.mobile.ui.fragments.main.transaction

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.SydaRenMobile.R
import com.airbnb.lottie.LottieAnimationView
import androidx.recyclerview.widget.RecyclerView
import com.sydaren.mobile.impl.BindingViewHolderBase
import com.sydaren.mobile.impl.HomeViewState
import com.sydaren.mobile.impl.LottieAnimationHolder
import com.sydaren.mobile.impl.TransactionItemBinding

class TransactionHomeAdapter(val model: TransactionHomeModel) :
    RecyclerView.Adapter<TransactionHomeAdapter.Holder>() {

    // region Holder

    open class Holder(val binding: ViewDataBinding) : BindingViewHolderBase(binding.root) {

        // region Properties

        var animationView: LottieAnimationView? = null
        /**
         * Computed once, on first access, so animationView must be set before bind; a null result
         * stays cached for the holder's life.
         */
        private val lottieLoaderModel: LottieAnimationHolder? by lazy {
            // Loader configuration
            animationView?.let { LottieAnimationHolder(it) }
        }

        // endregion


        // region Methods

        open fun bind(state: HomeViewState.Type, model: TransactionHomeModel) {
            // Binding
            binding.lifecycleOwner = this
            binding.setVariable(9, model)
            binding.setVariable(16, state)
            // Layouts without an animation view get no loader variable.
            if(lottieLoaderModel != null) {
                binding.setVariable(8, lottieLoaderModel)
            }

            // Apply the pending bindings now
            binding.executePendingBindings()

            lottieLoaderModel?.play {
                // Loader configuration
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                repeatCount = 0
            }
        }

        // endregion
    }

    // endregion


    var state: HomeViewState.Type = HomeViewState.Type.Blank
        set(value) {
            // Ignoring an equal state avoids a needless remove-and-insert animation.
            if (value == field) return

            // Hide current
            if (itemCount > 0) notifyItemRemoved(0)

            // Show next
            field = value
            // itemCount reads state, so it reports the old state before the field is assigned and
            // the new one after. From Blank to Idle the first check sees 0, so nothing is removed,
            // and this one sees 1, so a row is inserted.
            if (itemCount > 0) notifyItemInserted(0)
        }


    // region Methods

    override fun getItemCount(): Int {

        return if (state is HomeViewState.Type.Blank) 0 else 1
    }

    override fun getItemId(position: Int): Long {

        // The single row's id follows the state code, so a new state yields a new id.
        return state.code().toLong()
    }

    override fun getItemViewType(position: Int): Int {

        // Using the state code as view type keeps holders from being reused across different
        // layouts.
        return state.code()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {

        val inflater = LayoutInflater.from(parent.context)
        // Reads state rather than viewType, which matches because viewType is derived from the
        // same state.
        val layout = when (state) {
            HomeViewState.Type.SubscribeToNotification -> R.layout.item_home_subscribe_to_notification
            HomeViewState.Type.Idle -> R.layout.item_home_idle
            HomeViewState.Type.TransactionDetails -> R.layout.item_home_transaction_details
            HomeViewState.Type.TimeHasShiftedWarning -> R.layout.item_home_time_has_shifted_warning
            HomeViewState.Type.PincodeMigration -> R.layout.item_home_pincode_migration
            HomeViewState.Type.Backup -> R.layout.item_home_backup
            HomeViewState.Type.Extended -> R.layout.item_home_extended
            else -> R.layout.item_blank
        }
        val binding: ViewDataBinding =
            DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, parent, false)

        val result = Holder(binding)

        // Only TransactionItemBinding layouts expose an animation view. It is assigned before markCreated
        // and before the first bind.
        if (binding is TransactionItemBinding) {
            result.animationView = binding.animationView
        }
        result.markCreated()
        return result
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {

        // Position is unused since there is never more than one row.
        holder.bind(state, model)
    }

    // endregion
}
