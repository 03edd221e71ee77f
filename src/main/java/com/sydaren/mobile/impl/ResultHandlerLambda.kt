/*
 * Fetches one page of the attribute dump and acts on the outcome.
 */
package com.sydaren.mobile.impl

class ResultHandlerLambda(
    private val retries: Int,
    private val viewModel: IdentityAttributesViewModel
) {

    suspend fun invoke() {
        val dumpError1 = viewModel.attributeDumpManager
        val dumpResult1: Result<DumpResult> = dumpError1.fetchDump(
            null,
            AttributeDumpManager.DumpType.PagedDumpType(
                retries / 10
            )
        )
        val exception = dumpResult1.exceptionOrNull()
        // On failure the semaphore is released before the exception is rethrown.
        if (exception != null) {
            viewModel.loadSemaphore.release()
            throw exception
        } else {
            val dumpError2 = dumpResult1.getOrThrow()
            // Changed starts editing and Stopped ends it, and each releases the semaphore.
            if (dumpError2 is DumpResult.Changed) {
                viewModel.onEditStart()
                viewModel.loadSemaphore.release()
            } else {
                if (dumpError2 is DumpResult.Stopped) {
                    viewModel.onEditEnd()
                    viewModel.loadSemaphore.release()
                } else {
                    // Any other result is used only while auth is still valid; otherwise the view
                    // shows Failed.
                    val currentViewState = viewModel.authStateProvider.authState.value.isAuthValid()
                    if (!currentViewState) {
                        viewModel.viewState.value =
                            Event(IdentityViewState.Failed)
                    } else {
                        // The cast throws if the result is not DumpSuccess.
                        val dumpResult = dumpError2 as DumpResult.DumpSuccess
                        val dumpSuccess = dumpResult
                        val dumpList = dumpSuccess.data.list
                        val paggination = dumpSuccess.data.count
                        // The page is appended with its count before its properties are loaded.
                        viewModel.appendPropertiesSync(dumpList, paggination)
                        viewModel.loadProperties(dumpList)
                    }
                }
            }
        }
    }
}
