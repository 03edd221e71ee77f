/*
 * On a flow failure, releases the view model's load slot and then shows the unknown-error code.
 */
package com.sydaren.mobile.impl

import kotlinx.coroutines.flow.FlowCollector

class ErrorHandlerLambda(
    private val viewModel: IdentityAttributesViewModel
) {

    suspend fun FlowCollector<Unit>.invoke(cause: Throwable) {
        viewModel.releaseLoadSlot()
        viewModel.showError(ErrorCode.UNKNOWN_ERROR.code())
    }
}
