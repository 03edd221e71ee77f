package com.sydaren.mobile.impl

/**
 * The properties are vars, so changing one after the instance is used as a hash key changes its
 * hash.
 */
data class TransactionHintViewState(
    var hintState: TextValue = TextValue.Initial(),
    override var isLoading: Boolean = false,
    override var error: FlowError? = null,
    override var event: QuestionHint? = null,
) : EventChannel<QuestionHint> {

    companion object {

        /**
         * Returns a new instance on each call, because the state is mutable.
         */
        fun defaultState() = TransactionHintViewState()
    }
}
