/*
 * Shows at most one card in a RecyclerView, chosen by the current transaction step. setState
 * reports the old card removed and the new one inserted at position 0, so the list rebuilds it,
 * and the step's id serves as both view type and item id. Each holder pushes the model and step
 * into its data-binding layout and plays any Lottie animation the layout holds.
 */
package com.sydaren.mobile.ui.fragments.main.transaction

import androidx.databinding.DataBindingUtil
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import com.airbnb.lottie.LottieAnimationView
import com.sydaren.mobile.BR
import com.sydaren.mobile.R
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.LottieAnimationHolder
import androidx.recyclerview.widget.RecyclerView
import com.sydaren.mobile.impl.BindingViewHolderBase
import com.sydaren.mobile.impl.TransactionItemBinding
import com.sydaren.mobile.ui.fragments.main.transaction.TransactionState.Step

@Keep2
class TransactionAdapter(

    @JvmField val model: TransactionViewModel

) : RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder>() {

    /**
     * Step0 means no card, and any other step yields exactly one item.
     */
    private var state: TransactionState.Step = TransactionState.Step.Step0

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        holder.bind(state, model)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TransactionViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        val layoutId = run {
            // The layout follows the adapter's current state rather than viewType, and steps not
            // listed here, Step0 included, fall back to a blank layout.
            when (state) {
                Step.Step5 -> R.layout.item_home_subscribe_to_notification
                Step.Step3 -> R.layout.item_home_idle
                Step.Step4 -> R.layout.item_home_transaction_details
                Step.Step6 -> R.layout.item_home_time_has_shifted_warning
                Step.Step1 -> R.layout.item_home_backup
                Step.Step2 -> R.layout.item_home_extended
                else -> R.layout.item_blank
            }
        }

        val binding: ViewDataBinding = DataBindingUtil.inflate(
            inflater,
            layoutId,
            parent,
            false
        )

        return TransactionViewHolder(binding).apply {
            // animationView must be set before loader is first read, because the lazy loader
            // captures its value only once, so a null here keeps the loader null for the holder's
            // life.
            if (binding is TransactionItemBinding) animationView = binding.animationView
            markCreated()
        }
    }


    fun setState(value: Step) {
        if (value == state) return


        // itemCount is read with the old step for the removal and with the new one for the
        // insertion, so Step3 to Step0 only removes and Step0 to Step1 only inserts.
        if (itemCount > 0) {
            notifyItemRemoved(0)
        }
        state = value
        if (itemCount > 0) notifyItemInserted(0)
    }

    override fun getItemCount(): Int {
        return (if (state is Step.Step0) 0 else 1)
    }

    override fun getItemId(position: Int): Long {
        return state.id.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return state.id
    }

    @Keep2
    open class TransactionViewHolder(

        val binding: ViewDataBinding

    ) : BindingViewHolderBase(binding.root) {

        var animationView: LottieAnimationView? = null

        private val animationLoader by lazy {
            animationView?.let { LottieAnimationHolder(it) }
        }

        val loader get() = animationLoader

        open fun bind(
            state: TransactionState.Step,
            model: TransactionViewModel
        ) {
            binding.apply {
                // The holder itself is the lifecycle owner for observable values in the layout.
                lifecycleOwner = this@TransactionViewHolder
                setVariable(BR.model, model)
                setVariable(BR.state, state)
                if (loader != null) {
                   setVariable(BR.animationLoader, loader)
                }
                // Applies the bindings at once so the card shows current values before the
                // animation starts.
                executePendingBindings()
            }

            loader?.play {
                scaleType = ImageView.ScaleType.CENTER_INSIDE
            }
        }
    }
}
