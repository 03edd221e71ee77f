package com.sydaren.mobile.impl

import com.sydaren.mobile.api.core.model.LtApiResponseException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update

/** Where a delayed activation stands: still waiting for its final time, or free to go on. */
sealed class ActivationProgress {
    class Waiting : ActivationProgress()
    class Idle : ActivationProgress()
}

/** What the association delay screen hands its fragment. */
sealed class AssociationDelayEvent : SessionItem() {
    /** The delay is over and the user goes on: the fragment stores the activation. */
    object Proceed : AssociationDelayEvent()
}

/** The countdown a delayed activation shows. */
interface ActivationHandler {
    val countDownModel: CountDownModel
}

/** The state of the association delay screen. */
@Keep2
data class ActivationState(
    val progress: ActivationProgress = ActivationProgress.Waiting(),
    @set:JvmName("assignLoading") var isLoading: Boolean = false,
    @set:JvmName("assignError") override var error: FlowError? = null,
    var event: AssociationDelayEvent? = null,
) : EventChannel<AssociationDelayEvent> {
    override fun consumeEvent(): AssociationDelayEvent? = event.also { event = null }

    override fun postEvent(event: AssociationDelayEvent) {
        this.event = event
    }

    override fun setError(error: FlowError?) {
        this.error = error
    }

    override fun setLoading(isLoading: Boolean) {
        this.isLoading = isLoading
    }

    companion object {
        fun initial() = ActivationState()
    }
}

/** The user goes on once the delay is over. */
internal fun ActivationViewModel.proceed() =
    stateFlow.update { reduce(it).apply { postEvent(AssociationDelayEvent.Proceed) } }

/** Runs [flow] with the loading flag set; an API failure goes into the state's error and ends it empty. */
internal fun <T> ActivationViewModel.bindFlow(flow: Flow<T>): Flow<T> = wrapRequest(flow.catch { e ->
    val error = ((e as? LtApiResponseException)?.response as? ApiResult.Failure<*>)?.error ?: throw e
    throw ApiFailureException(FlowError(error))
})
