/*
 * Two adapters share one row, the platform's two-line list item, with the question label above its
 * answer. The base class reads its rows only through the open answers(). This lets the subclass
 * swap the fixed list for the model's current answers without changing the count or the binding.
 * The model's list is read on each call and is not observed here, so rows change on screen only
 * when something notifies the adapter.
 */
package com.sydaren.mobile.impl

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sydaren.mobile.ui.flowlogin.challengequestions.Model

/** The confirmation sheet's list: each chosen question over its answer. */
open class ChallengeQuestionConfirmationAdapter(private val answers: List<Model.ChallengeAnswer>) :
    RecyclerView.Adapter<ChallengeQuestionConfirmationAdapter.Holder>() {

    /**
     * The row is inflated without being attached; the RecyclerView attaches it.
     */
    class Holder(parent: ViewGroup) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)) {
        fun bind(answer: Model.ChallengeAnswer) {
            itemView.findViewById<TextView>(android.R.id.text1).text = answer.challengeQuestion.label
            itemView.findViewById<TextView>(android.R.id.text2).text = answer.userResponse.value
        }
    }

    open fun answers(): List<Model.ChallengeAnswer> = answers

    override fun getItemCount() = answers().size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(parent)

    override fun onBindViewHolder(holder: Holder, position: Int) = holder.bind(answers()[position])
}

/** The step's questions with the answers given so far; a tap opens a question for its answer. */
class ChallengeQuestionsAdapter(private val model: Model) : ChallengeQuestionConfirmationAdapter(emptyList()) {
    /**
     * A null value gives no rows instead of failing.
     */
    override fun answers(): List<Model.ChallengeAnswer> = model.answers.value.orEmpty()

    override fun onBindViewHolder(holder: Holder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The position is read when the click happens, so a row that has moved since binding
        // selects the answer now at its place.
        holder.itemView.setOnClickListener { model.selectAnswer(answers()[holder.bindingAdapterPosition]) }
    }
}
