/*
 * Runs a request handed over from another app through a URI. The request moves from activation
 * check to fetching a transaction, showing it, and sending a result back to the calling app. Set
 * uri before calling any public entry point: each one looks up a handler for it through
 * app2AppManager, falls back to Uri.EMPTY when it is null, and stops after a Dismiss event when no
 * handler exists. Results and errors become UI actions posted to events(), and each step is
 * recorded through eventTracker. Backend flows are wrapped so that a failure reaches onError
 * instead of the collector.
 */
package com.sydaren.mobile.ui.app2app

import android.content.ContextWrapper
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.impl.AnalyticsEvents
import com.sydaren.mobile.impl.BaseViewModel3
import com.sydaren.mobile.impl.Checkable
import com.sydaren.mobile.error.App2AppError
import com.sydaren.mobile.error.exceptions.LtApiResponseException
import com.sydaren.mobile.impl.ApiResult
import com.sydaren.mobile.impl.ErrorCode
import com.sydaren.mobile.impl.Event
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.RedirectUriBuilder
import com.sydaren.mobile.impl.TransactionResult
import com.sydaren.mobile.impl.UrlSchemeRouter
import com.sydaren.mobile.impl.ViewState
import com.sydaren.mobile.ui.app2app.App2AppViewModel.ResultType.Blocked
import com.sydaren.mobile.ui.app2app.App2AppViewModel.ResultType.Failure
import com.sydaren.mobile.ui.app2app.App2AppViewModel.ResultType.Success
import com.sydaren.mobile.ui.app2app.AppAction.Confirmation
import com.sydaren.mobile.ui.app2app.AppAction.Dismiss
import com.sydaren.mobile.ui.app2app.AppAction.NetworkError
import com.sydaren.mobile.ui.app2app.AppAction.ReturnData
import com.sydaren.mobile.ui.app2app.AppAction.Show as ShowTransaction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import strings.StringDecoder

@Keep2
internal class App2AppViewModel(
    context: ContextWrapper,
    private val userActivationStateChecker: Checkable,
    private val app2AppManager: UrlSchemeRouter,
    private val eventTracker: EventTracker,
) : BaseViewModel3<ViewState<AppAction>>(context) {

    /**
     * A null value is handled as Uri.EMPTY both for the handler lookup and for building result
     * URIs.
     */
    var uri: Uri? = null

    /**
     * Posts NetworkError with the caller's URI plus the error code, so the screen can report the
     * failure and still hand a result back.
     */
    override fun onError(ltError: LTError) {
        val intentUri = uri ?: Uri.EMPTY
        // findHandler has already posted Dismiss, so nothing else is emitted here.
        val dg = findHandler() ?: return

        reportErrorCode(ltError.code)
        val resultUri = dg.appendResultCode(intentUri, ltError.code)
        events().value = Event.of(NetworkError(ltError, resultUri))
    }

    // Dismisses the screen when no handler is registered for the incoming uri.
    private fun findHandler(): RedirectUriBuilder? {
        val dg = app2AppManager.findHandler(uri ?: Uri.EMPTY)
        if (dg == null) {
            events().value = Event.of(Dismiss)
        }

        return dg
    }

    /**
     * The blocked result becomes ReturnData when the handler yields a URI and plain Dismiss when
     * it yields none.
     */
    fun handlePinBlocked() {
        val intentUri = uri ?: Uri.EMPTY
        val dg = findHandler() ?: return

        val errorCode = App2AppError.BLOCKED_DUE_TO_PIN_ATTEMPTS
        val resultUri = dg.appendError(intentUri, errorCode)
        reportErrorCode(errorCode.getCode())
        publishResult(Blocked(resultUri))
    }

    /**
     * Returns the launched Job, and the result arrives later through events().
     */
    fun handleTransactionResult(transactionResult: TransactionResult) = viewModelScope.launch {
        val intentUri = uri ?: Uri.EMPTY
        val dg = findHandler() ?: return@launch

        withErrorHandling(dg.resolveTransactionResult(intentUri, transactionResult)).collect { resultUri ->
            if (resultUri == null) {
                events().value = Event.of(Dismiss)
                return@collect
            }
            eventTracker.trackEvent(
                AnalyticsEvents.AppToAppEvents.appToAppSucceeded(resultUri.scheme ?: StringDecoder.decode(8694))
            )

            // Only TransactionSuccess counts as success, and every other TransactionResult is
            // published as Failure.
            if (transactionResult is TransactionResult.TransactionSuccess) {
                publishResult(Success(resultUri))
            } else {
                publishResult(Failure(resultUri))
            }
        }
    }

    /**
     * A null uri means there is no caller to return to, and publishResult then picks an in-app
     * outcome.
     */
    sealed class ResultType(val uri: Uri?) {
        @Keep2
        class Success(uri: Uri?) : ResultType(uri)
        @Keep2
        class Blocked(uri: Uri?) : ResultType(uri)
        @Keep2
        class Failure(uri: Uri?) : ResultType(uri)
    }


    private fun publishResult(returnType: ResultType) {
        val returnUri = returnType.uri
        val action = if (returnUri != null) {
            val scheme = returnUri.scheme
            eventTracker.trackEvent(
                AnalyticsEvents.AppToAppEvents.appToAppEnded(scheme ?: "")
            )
            when (returnType) {
                is Success -> ReturnData(returnUri)
                is Failure -> ReturnData(returnUri)
                is Blocked -> ReturnData(returnUri)
            }
        } else {
            eventTracker.trackEvent(
                AnalyticsEvents.AppToAppEvents.appToAppEnded("HOMEPAGE")
            )
            when (returnType) {
                is Success -> Confirmation(true)
                is Failure -> Confirmation(false)
                is Blocked -> Dismiss
            }
        }


        events().value = Event.of(action)
    }

    fun checkActivation() {

        val intentUri = uri ?: Uri.EMPTY
        val dg = findHandler() ?: return

        val scheme = intentUri.scheme
        eventTracker.trackEvent(
            AnalyticsEvents.AppToAppEvents.appToAppViewChecking(scheme ?: "")
        )
        // The transaction is fetched only for an activated user, and otherwise the caller gets
        // NOT_ACTIVATED at once.
        if (userActivationStateChecker.isEnabled()) {
            viewModelScope.launch {
                withErrorHandling(dg.resolveCallback(intentUri)).collect {
                    // A null callback result is reported as INTERNAL_ERROR and returned as a
                    // blocked result, not shown.
                    if (it == null) {
                        val errorCode = App2AppError.INTERNAL_ERROR
                        val resultUri = dg.appendError(intentUri, errorCode)
                        reportErrorCode(errorCode.getCode())
                        publishResult(Blocked(resultUri))
                        return@collect
                    }

                    eventTracker.trackEvent(
                        AnalyticsEvents.AppToAppEvents.appToAppViewFetchedTransaction()
                    )
                    // Passes the handler's redirectConfig along with the fetched transaction so
                    // the shown screen can build its return.
                    events().setValue(Event.of(ShowTransaction(it, dg.redirectConfig)))
                }
            }

        } else {
            val errorCode = App2AppError.NOT_ACTIVATED
            reportErrorCode(errorCode.getCode())
            val resultUri = dg.appendError(intentUri, errorCode)
            publishResult(Blocked(resultUri))
        }
    }

    /** A failing backend call ends in [onError] with its error, and the flow ends. */
    private fun <T> withErrorHandling(flow: Flow<T>): Flow<T> = flow.catch { e ->
        onError(((e as? LtApiResponseException)?.response as? ApiResult.Failure<*>)?.error ?: ErrorCode.UNKNOWN_ERROR.toLtError())
    }

    /**
     * Every error code, numeric or from App2AppError, is recorded as its decimal string under the
     * appToAppStarted event.
     */
    private fun reportErrorCode(errorCode: Int) {
        eventTracker.trackEvent(
            AnalyticsEvents.AppToAppEvents.appToAppStarted(errorCode.toString())
        )
    }


}
