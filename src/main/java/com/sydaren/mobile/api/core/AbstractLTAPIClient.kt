package com.sydaren.mobile.api.core

import com.sydaren.mobile.api.core.helper.LTErrorException
import com.sydaren.mobile.api.core.model.LTErrorManuallyThrown
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.api.generated.models.LTJWTHeader
import com.sydaren.mobile.api.generated.models.LTSessionJWTData
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.impl.ApiResponse
import com.sydaren.mobile.impl.ApiResult
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.ErrorMapper
import com.sydaren.mobile.impl.JsonMappableError
import com.sydaren.mobile.impl.LTApiConfiguration
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.ErrorReporter.report
import com.sydaren.mobile.impl.Tagged
import com.sydaren.mobile.error.exceptions.LtApiResponseException

import java.net.UnknownHostException

import com.squareup.moshi.JsonDataException

import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Semaphore

import l.B

/**
 * Base class of the open api generated clients, giving them easy access to the handling of session validity.
 */
open class AbstractLTAPIClient(baseUrl: String, @get:JvmName("getConfiguration") val configuration: LTApiConfiguration, dispatcher: CoroutineDispatcher) :
        CoroutineScope {
    /**
     * Single parent job for every coroutine started in this client's context.
     */
    private val job = Job()

    private val scopeContext = dispatcher +
            job

    override val coroutineContext: CoroutineContext
        get() = scopeContext

    /**
     * One permit: only one caller at a time checks and refreshes the session, so concurrent calls
     * cannot start parallel refreshes. The business block runs after release, so requests
     * themselves can overlap.
     */
    private val requestSemaphore = Semaphore(1)

    /**
     * Built on first use, which is the first session refresh.
     */
    private val sessionRefresherAPI by lazy {
        LTSessionRefresherAPIClient(baseUrl, configuration, dispatcher)
    }

    private val startMode: CoroutineStart = CoroutineStart.UNDISPATCHED

    /**
     * This function determine if the session is valid or not. If not, it will process a session refresh transaction.
     */
    protected suspend fun <Success : Any, Alternative : Any> executeApi(
        authorizationType: LTJWTHeader.Kid?,
        successType: KClass<Success>,
        alternativeType: KClass<Alternative>,
        block: suspend () -> Success
    ): ApiResult<Success, Alternative> {
        // Every failure is turned into an ApiResult, so callers never see these exceptions. That
        // includes failures from the refresh and from the block.
        val result = try {
            executeBlockWithJwt<Success, Alternative>(authorizationType, block)
        } catch (e: ClientException) {
            e.logException()
            // Handle 4xx
            if (e.statusCode != 401) {
                mapErrorResponse(
                    e.response,
                    alternativeType
                )
            } else {
                // A 401 on an authenticated call may mean the token expired server-side, so it
                // goes to the invalidate-and-retry path rather than plain mapping.
                handleFailedResponse(e.response, authorizationType, successType, alternativeType, block)
            }
        } catch (e: ServerException) {
            e.logException()
            // Handle 5xx
            mapErrorResponse(e.response, alternativeType)
        } catch (e: LTErrorException) {
            e.logException()
            // impl error
            ApiResult.Error(e.error)
        } catch (e: LtApiResponseException) {
            e.logException()
            // A check of the app failed (ErrorReporter.report): its result is the answer
            e.response
        } catch (e: UnknownHostException) {
            e.logException()
            ApiResult.NoConnection
        } catch (e: Exception) {
            e.logException()
            ApiResult.Error.Unspecified
        }
        // The unchecked cast falls back to Unspecified if the result does not fit.
        return result as? ApiResult<Success, Alternative> ?: ApiResult.Error.Unspecified
    }

    /** [executeApi] with the result types taken from the caller. */
    protected suspend inline fun <reified Success : Any, reified Alternative : Any> executeApi(
        defaultKid: LTJWTHeader.Kid?,
        noinline block: suspend () -> Success
    ): ApiResult<Success, Alternative> = executeApi(defaultKid, Success::class, Alternative::class, block)

    /**
     * Refreshes the session if it isn't valid for the given authorization type, then executes the block.
     */
    private suspend fun <Success, Alternative> executeBlockWithJwt(
        authorizationType: LTJWTHeader.Kid?,
        block: suspend () -> Success
    ): ApiResult<Success, Alternative> {
        // Released in finally, so an exception or early return during refresh never leaves the
        // permit held.
        requestSemaphore.acquire()
        try {
            if (!networkSession.isValidFor(authorizationType)) {
                val transactionResponse = tryFetchNewToken()
                if (transactionResponse is ApiResult.Success<*>) {
                    // session refreshed, go on with the request
                } else {
                    // Refresh failed: its result is returned as-is and the block is never run.
                    return transactionResponse as? ApiResult<Success, Alternative> ?: ApiResult.Error.Unspecified
                }
            }
        } finally {
            // From here on, whatever block() throws is handled by executeApi.
            requestSemaphore.release()
        }

        // Valid session available, execute business request
        return ApiResult.Success(block())
    }

    val networkSession get() = configuration.networkSession

    /**
     * Only in debug mode. Wrapping adds the logging call site to the printed trace.
     */
    protected fun Exception.logException() {
        if (configuration.isDebugEnabled) {
            RuntimeException(B.a(34736), this).printStackTrace()
        }
    }

    private fun <Alternative : Any> mapErrorResponse(
        response: Tagged?,
        type: KClass<Alternative>
    ): ApiResult<*, Alternative> {
        // A missing or non-ApiResponse response maps to Unspecified.
        val apiResponse = response as? ApiResponse<*>
        return when (apiResponse?.responseType) {
            ResponseType.ClientError -> mapJsonError<Alternative>(
                ErrorMapper.fromClientError(apiResponse as ClientErrorResponse<*>),
                type
            )
            ResponseType.ServerError -> mapJsonError<Alternative>(
                ErrorMapper.fromServerError(apiResponse as ServerErrorResponse<*>),
                type
            )
            else -> ApiResult.Error.Unspecified
        }
    }

    private suspend fun <Success : Any, Alternative : Any> handleFailedResponse(
        response: Tagged?,
        authorizationType: LTJWTHeader.Kid?,
        successType: KClass<Success>,
        alternativeType: KClass<Alternative>,
        block: suspend () -> Success
    ): ApiResult<Success, Alternative> {
        // If type is null, it means authentication is not required, so we simply
        // process the response like any others by mapping it
        return if (authorizationType == null) {
            mapErrorResponse(
                response,
                alternativeType
            ) as? ApiResult<Success, Alternative> ?: ApiResult.Error.Unspecified
        } else {
            // invalidate token and redo same call
            networkSession.invalidateSession()
            // The invalidated session fails the validity check, so a new token is fetched first.
            // The block then runs once more, and a further 401 is mapped rather than retried.
            val refreshResult = executeApi(authorizationType, Unit::class, alternativeType) {}
            if (refreshResult !is ApiResult.Success<*>) {
                return refreshResult as? ApiResult<Success, Alternative> ?: ApiResult.Error.Unspecified
            }
            executeApi(
                null,
                successType,
                alternativeType,
                block
            )
        }
    }

    protected fun <T : Any> deserializeBody(jsonStr: String, type: KClass<T>): T? {
        return try {
            // A JSON literal null throws here and ends up as a null return, same as a parse error.
            Serializer.moshi.adapter(type.java)
                .fromJson(jsonStr) as T?
                ?: throw RuntimeException(B.a(34741))
        } catch (e: Exception) {
            if (configuration.isDebugEnabled) {
                JsonDataException(
                    B.a(34742) + type.java.simpleName + B.a(34743) + jsonStr,
                    e
                ).printStackTrace()
            }
            null
        }
    }

    /**
     * Two steps: fetch a refresh transaction, sign it with the device credentials, then submit the
     * signature. A non-success from the first step is returned unchanged.
     */
    private suspend fun tryFetchNewToken(): ApiResult<*, *> {
        val transactionResponse = sessionRefresherAPI.getSessionRefreshTransaction()

        if (transactionResponse is ApiResult.Success<*>) {
            val signedChallenge = configuration.cryptoManager.signTransaction(
                transactionResponse.value as LTTransactionPayloadDataResponse, false
            ) ?: report(LTErrorManuallyThrown.CREDENTIALS_ISSUE)

            return sessionRefresherAPI.signSessionRefresh(
                (transactionResponse.value as LTTransactionPayloadDataResponse).transactionId,
                signedChallenge
            )
        } else {
            return transactionResponse
        }
    }

    /**
     * A 401 status code gives an unauthorized result. For a 400, 404 or 5xx status code, the json is parsed into an
     * LTError and returned as an error. Otherwise, the json is parsed into the requested class and returned as an
     * alternative result. If parsing fails, an unspecified error is returned.
     */
    protected fun <T : Any> mapJsonError(
        jsonMappableError: JsonMappableError,
        type: KClass<T>
    ): ApiResult<*, T> {
        return when {
            jsonMappableError.statusCode == 401 -> ApiResult.Unauthorized
            // Example: a 409 body is parsed as the caller's alternative type, while a 503 body is
            // parsed as LTError.
            jsonMappableError.statusCode == 400 || jsonMappableError.statusCode == 404 || jsonMappableError.statusCode >= 500 -> {
                val error = deserializeBody(
                    jsonMappableError.body,
                    LTError::class
                )
                // An unparseable error body still yields an error, using Default.
                ApiResult.Error(error ?: ApiResult.Error.Default)
            }
            else -> {
                val alternative = deserializeBody(jsonMappableError.body, type)
                if (alternative != null) {
                    ApiResult.Alternative(alternative)
                } else {
                    ApiResult.Error.Unspecified
                }
            }
        }
    }

    protected fun saveSessionToken(body: LTSessionJWTData) {
        // If the token key cannot be decrypted, the device is treated as no longer valid and
        // nothing is stored.
        networkSession.restoreDevice(
            configuration.cryptoManager.decryptTokenKey(body.tokenKeyPayload)
                ?: report(LTErrorManuallyThrown.DEVICE_NOT_VALID_ANYMORE),
            body.internalUserId,
            body.expirationDate
        )
    }

}
