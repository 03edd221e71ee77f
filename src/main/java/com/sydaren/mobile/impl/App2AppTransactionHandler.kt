/*
 * Handles app-to-app transaction callbacks, from recognizing an incoming callback Uri to producing
 * the Uri to redirect to afterwards. A Uri counts as a callback when its path matches a fixed
 * pattern and it carries a token query parameter. resolveCallback verifies that token as a JWT,
 * reads its transactionId claim, and streams the transaction payload from the repository as
 * TransactionInfoSign values. resolveTransactionResult then confirms or rejects the transaction
 * with the one-time password and maps completion to the callback Uri. Cancelled or finished
 * transactions yield null, and failures or a missing id yield an error Uri. Each returned flow is
 * cold, so nothing runs until it is collected.
 */
package com.sydaren.mobile.impl

import android.net.Uri
import com.sydaren.mobile.error.App2AppError
import com.sydaren.mobile.transaction.model.TransactionInfoSign
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow

internal class App2AppTransactionHandler(
    private val transactionsRepository: TransactionsRepository,
    private val jwtRepository: JwtProcessor,
    private val eventTracker: EventTracker
) : RedirectUriBuilder {
    companion object {
        /**
         * String.matches requires the whole path to match this pattern, not just a substring of
         * it.
         */
        private val appPathMatcher = Regex(dch.aa.b(1996))

        /**
         * Falls back to a fixed string when the parameter is absent; callers test the result with
         * isEmpty or isNotEmpty, not for null.
         */
        private fun extractToken(uri: Uri) =
            uri.getQueryParameter(dch.aa.b(38618)) ?: dch.aa.b(38619)
    }

    override val redirectConfig: RejectionMode
        get() = RejectionMode.AUTHENTICATED

    /**
     * getQueryParameter throws on opaque URIs, so isHierarchical must be checked first; &&
     * short-circuits, so an opaque Uri returns false before extractToken runs.
     */
    override fun isCallbackUri(original: Uri) =
        original.isHierarchical &&
                original.path?.isNotEmpty() == true &&
                (original.path ?: "").matches(appPathMatcher) &&
                extractToken(original).isNotEmpty()

    /**
     * Builds a new Uri that carries only the original token and the code as a decimal string, so
     * code 3 becomes error=3; the original path and other parameters are dropped.
     */
    override fun appendResultCode(original: Uri, code: Int): Uri {
        val token = extractToken(original)
        return Uri.parse("https://mobile.transactions.example/tx/browser")
            .buildUpon()
            .appendQueryParameter("token", token)
            .appendQueryParameter("error", "$code")
            .build()
    }

    /**
     * A transaction without an id skips the when entirely and falls through to the error flow
     * after the elvis.
     */
    override fun resolveTransactionResult(
        original: Uri,
        transactionResult: TransactionResult
    ) = transactionResult.transaction.transactionId?.let {
        // Success and rejection differ only in the isAccept flag, which picks confirm or reject in
        // createResultFlow.
        when (transactionResult) {
            is TransactionResult.TransactionSuccess ->
                createResultFlow(
                    transactionResult.credential,
                    it,
                    transactionResult.transaction.callbackUrl,
                    true,
                    transactionResult.transaction.linkedAttributes
                )
            is TransactionResult.TransactionRejected ->
                createResultFlow(
                    transactionResult.credential,
                    it,
                    transactionResult.transaction.callbackUrl,
                    false,
                    transactionResult.transaction.linkedAttributes)
            is TransactionResult.TransactionCancelled, is TransactionResult.Finished ->
                flow {
                    // Emits a single null instead of a Uri.
                    emit(null)
                }
            is TransactionResult.TransactionFailed ->
                flow {
                    // Emits a single error Uri built by appendError from the original Uri.
                    emit(appendError(original, App2AppError.INTERNAL_ERROR))
                }
        }
    } ?: flow {
        // Reached only when transactionId is null.
        emit(appendError(original, App2AppError.INTERNAL_ERROR))
    }

    override fun resolveCallback(original: Uri): Flow<TransactionInfoSign?> {
        // extract data from url
        val token = extractToken(original)
        // An empty token gives a flow of one null without touching the JWT or the repository.
        return if (token.isEmpty()) {
            flow {
                emit(null)
            }
        } else {
            TransactionInfoFlow(
                flow {
                    // ErrorReporter.report runs inside flow {}, so a failed JWT check or missing
                    // transaction id only shows up when the flow is collected.
                    emit(
                        jwtRepository.verifyJwt(token)
                            ?.getStringClaim("transactionId") ?: ErrorReporter.report(ErrorCode.UNKNOWN_ERROR)
                    )
                }.flatMapMerge {
                    // The upstream emits at most one id, so flatMapMerge's concurrency never comes
                    // into play; every payload the repository flow emits is passed on.
                    transactionsRepository.getTransactionPayload(it)
                }
            )
        }
    }

    /**
     * The flow calls confirm when isAccept is true and reject otherwise, both with the OTP and the
     * id, and wraps the result so each completion signal becomes a callback Uri.
     */
    private fun createResultFlow(
        credential: OneTimePassword,
        transactionId: String,
        callbackUrl: String?,
        isAccept: Boolean,
        linkedAttributes: List<*>
    ) = MappedUriFlow(
        if (isAccept) transactionsRepository.confirm(
            credential.otp,
            transactionId
        )
        else transactionsRepository.reject(
            credential.otp,
            transactionId
        ),
        callbackUrl,
        eventTracker
    )
}
