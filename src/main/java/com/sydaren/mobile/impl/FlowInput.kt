/*
 * Checks incoming app-to-app URIs that carry a secure message and success, error and cancel
 * callback URLs, turns an accepted one into a default OTP signing request, and later builds the
 * callback URI that reports the outcome. The resolve methods read the same query parameters again
 * without rechecking them. resolveCallback records analytics and emits a TransactionInfoSign.
 * resolveTransactionResult chooses the success, cancel or error URL by result type. Each outgoing
 * URL is decoded from its query parameter, and a known prefix in it is replaced by the Base64
 * signer label.
 */
package com.sydaren.mobile.impl

import android.net.Uri
import android.util.Base64
import androidx.core.net.toUri
import com.sydaren.mobile.error.App2AppError
import com.sydaren.mobile.transaction.model.TransactionInfoSign
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.flow.flow

@Keep2
class App2AppUriProcessor(
    private val userAgentSigner: LabelProvider2,
    private val eventTracker: EventTracker,
) : RedirectUriBuilder {

    override val redirectConfig = RejectionMode.NOT_AUTHENTICATED

    override fun isCallbackUri(original: Uri): Boolean {
        // The success URL must contain the %_OTP_% placeholder and is parsed with "test"
        // substituted, because the real OTP is only inserted later. Every callback must also be
        // accepted by UrlSchemeRouter.parseCallback.
        val isOk = original.isHierarchical
            && original.app2AppSecureMessage().isNotEmpty()
            && original.app2AppSuccessCallbackUrlStr().isNotEmpty()
            && Uri.decode(original.app2AppSuccessCallbackUrlStr()).contains("%_OTP_%")
            && Uri.parse(
            Uri.decode(original.app2AppSuccessCallbackUrlStr())
                .replace("%_OTP_%", "test")
        ).isHierarchical
            && UrlSchemeRouter.parseCallback(Uri.decode(original.app2AppSuccessCallbackUrlStr())) != null
            && original.app2AppErrorCallbackUrlStr().isNotEmpty()
            && Uri.parse(Uri.decode(original.app2AppErrorCallbackUrlStr())).isHierarchical
            && UrlSchemeRouter.parseCallback(Uri.decode(original.app2AppErrorCallbackUrlStr())) != null
            && original.app2AppCancelCallbackUrlStr().isNotEmpty()
            && Uri.parse(Uri.decode(original.app2AppCancelCallbackUrlStr())).isHierarchical
            && UrlSchemeRouter.parseCallback(Uri.decode(original.app2AppCancelCallbackUrlStr())) != null
        return isOk
    }

    override fun resolveCallback(original: Uri) = flow {
        val secureMessage = original.app2AppSecureMessage()
        // A blank or absent spId both become null.
        val spId = original.app2AppSpId().ifBlank { null }
        // Tracking runs each time the flow is collected, before the emit.
        trackAppSwitch(original)

        emit(TransactionInfoSign.createDefaultOtp(secureMessage, spId))
    }

    override fun resolveTransactionResult(original: Uri, transactionResult: TransactionResult) =
        flow {
            // Cancelled and Rejected share the cancel URL. Finished emits null, so there is no
            // redirect URI.
            val uriResult = when (transactionResult) {
                is TransactionResult.TransactionCancelled, is TransactionResult.TransactionRejected -> signedCancelUrl(original)
                is TransactionResult.TransactionFailed -> appendError(original, App2AppError.fromError(transactionResult.error))
                is TransactionResult.TransactionSuccess -> signedSuccessUrl(original, transactionResult.credential.otp)
                is TransactionResult.Finished -> null
            }
            emit(uriResult)
        }

    /**
     * The OTP replaces every placeholder occurrence, and the string is signed only after that.
     */
    private fun signedSuccessUrl(original: Uri, otp: String): Uri =
        Uri.parse(
            Uri.decode(original.app2AppSuccessCallbackUrlStr())
                .replace("%_OTP_%", otp)
                .app2AppUserAgentSigned()
        )

    private fun signedCancelUrl(original: Uri): Uri =
        Uri.parse(
            Uri.decode(original.app2AppCancelCallbackUrlStr())
                .app2AppUserAgentSigned()
        )

    /**
     * ErrorCode is appended after signing, so signing never touches it. For example, code 5 adds
     * ErrorCode=5 to the query.
     */
    override fun appendResultCode(original: Uri, code: Int): Uri = Uri
        .decode(original.app2AppErrorCallbackUrlStr())
        .app2AppUserAgentSigned()
        .toUri()
        .buildUpon()
        .appendQueryParameter("ErrorCode", code.toString())
        .build()

    // Replaces the first known placeholder with the Base64-encoded user agent of the signer.
    private fun String.app2AppUserAgentSigned(): String =
        urlPrefixes.find { contains(it) }?.let {
            // The flags give URL-safe output without padding or line breaks. The newline strip
            // covers the whole string. If no prefix is found, the string is returned unchanged.
            replace(
                oldValue = it,
                newValue = Base64.encodeToString(
                    userAgentSigner.label.toByteArray(StandardCharsets.UTF_8),
                    Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE,
                )
            ).replace("\n", "")
        } ?: this

    private fun trackAppSwitch(original: Uri) {
        // The app name is the scheme of the success URL, or empty when it has none.
        val appName = signedSuccessUrl(original, "test").scheme ?: ""
        eventTracker.setUserProperty(PreferenceFactory.forDefaultKey(appName))
        eventTracker.track(
            AnalyticsEvents.AppToAppEvents.appToAppReceived(appName),
        )
    }

    companion object {
        /**
         * Array order decides which prefix is used when the string contains both.
         */
        private val urlPrefixes = arrayOf(
            dch.aa.b(27215),
            dch.aa.b(27216),
        )

        private fun Uri.app2AppSecureMessage() = getQueryParameter("secure_message").orEmpty()

        private fun Uri.app2AppSuccessCallbackUrlStr() = getQueryParameter("x-success").orEmpty()

        private fun Uri.app2AppErrorCallbackUrlStr() = getQueryParameter("x-error").orEmpty()

        /**
         * Unlike the other getters, a missing parameter falls back to a default string rather than
         * empty.
         */
        private fun Uri.app2AppCancelCallbackUrlStr(): String =
            getQueryParameter(dch.aa.b(46343)) ?: dch.aa.b(46344)

        private fun Uri.app2AppSpId() = getQueryParameter("spId").orEmpty()
    }
}
