/*
 * Loads SP details through LtTransactionApi and publishes each stage as a TransactionSPState on
 * events. startLoading sets Loading and fetches; it posts Success only when the returned id
 * matches the requested one, while failures reset to Idle and go to handleApiResult. reload resets
 * to Loading and sets the ready flag 200 ms later on mainHandler.
 */
package com.sydaren.mobile.ui.spdetails

import com.sydaren.mobile.api.core.LtTransactionApi
import com.sydaren.mobile.api.generated.models.LTError
import android.content.ContextWrapper
import com.sydaren.mobile.impl.ApiResult
import javax.inject.Inject
import com.sydaren.mobile.impl.TransactionSPState
import com.sydaren.mobile.mvvm.LoadingAPIViewModel

class TransactionSPViewModel @Inject constructor(
	context: ContextWrapper,
	private val ltTransactionAPI: LtTransactionApi
) : LoadingAPIViewModel<TransactionSPState>(context) {

	private var ready = false

	init {
		setLoading(false)
		events.value = TransactionSPState.Loading
	}

	override fun showError(error: LTError) {
		events.value = TransactionSPState.Error(error)
	}

	fun isReady() = ready

	fun reload() {
		events.value = TransactionSPState.Loading
		mainHandler.postDelayed({
			ready = true
		}, 200)
	}

	fun startLoading(spId: String?) {
		// Null unless the current state is Success, so a pending or failed load never skips a new
		// fetch.
		val loadedSpId = (events.value as? TransactionSPState.Success)?.response?.id

		if (spId == null) {
			events.value = TransactionSPState.Idle
			return
		}

		//Skip if already loaded
		if (loadedSpId == spId) {
			return
		}

		events.value = TransactionSPState.Loading

		launchLoading(ltTransactionAPI) {
			val result = ltTransactionAPI.fetchSPDetails(spId)

			if (result is ApiResult.Success) {
				// A response for a different id keeps Loading instead of showing details for the
				// wrong item.
				if (spId == result.value.id) {
					events.value = TransactionSPState.Success(result.value)
				} else {
					events.value = TransactionSPState.Loading
				}
			} else {
				events.value = TransactionSPState.Idle
				handleApiResult(result)
			}
		}
	}

	public override fun onCleared() {
		events.value = TransactionSPState.Loading
		super.onCleared()
	}
}
