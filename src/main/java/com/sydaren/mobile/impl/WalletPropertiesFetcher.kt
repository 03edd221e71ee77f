/*
 * Performs one identity-property fetch for a wallet, using arguments fixed at construction, and
 * turns the typed response into either the decoded list or an exception. The response type selects
 * the branch. Success returns the payload. Client and server errors throw exceptions that carry
 * the status code and the original response. Informational and redirection responses throw
 * UnsupportedOperationException.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTUserIdentityPropertyListResponse
import com.sydaren.mobile.api.generated.models.LTWalletWithPublicKeyRequest

internal class WalletPropertiesFetcher(private val api: DeviceRepository, private val userId: String, private val walletKey: String, private val pageIndex: Int, private val pageSize: Int, private val sessionId: String, private val request: LTWalletWithPublicKeyRequest) : suspend (CoroutineScope) -> LTUserIdentityPropertyListResponse {
    override suspend fun invoke(scope: CoroutineScope): LTUserIdentityPropertyListResponse {
        val response =
            api.fetchIdentityProperties(
                userId,
                walletKey,
                pageIndex,
                pageSize,
                sessionId,
                request,
            )
        val responseType = response.responseType()

        // Every branch either returns or throws, so the when needs no else case.
        return when (responseType) {
            ResponseType.Informational -> {
                throw UnsupportedOperationException(StringTable.StringLookup.get(7814))
            }

            ResponseType.Redirection -> {
                throw UnsupportedOperationException(StringTable.StringLookup.get(7813))
            }

            ResponseType.ClientError -> {
                // The cast assumes a ClientError type always comes with a ClientErrorResponse
                // instance; any other class raises a ClassCastException here.
                val clientError = response as ClientErrorResponse<*>

                // The message joins a prefix, the status code and the response message; a fixed
                // fallback string replaces the message when it is null.
                throw ClientException(
                    (
                        StringTable.StringLookup.get(7812)
                                + clientError.statusCode() + " "
                                + (clientError.message() ?: StringTable.StringLookup.get(7808))
                        ),
                    clientError.statusCode(),
                    response
                )
            }

            ResponseType.ServerError -> {
                val serverError = response as ServerErrorResponse<*>

                // Unlike the client case, the server message also appends the response body after
                // a space.
                throw ServerException(
                    (
                        StringTable.StringLookup.get(7810)
                                + serverError.statusCode() + " "
                                + (serverError.message() ?: StringTable.StringLookup.get(7808)) + ' '
                                + serverError.body()
                        ),
                    serverError.statusCode(),
                    response
                )
            }

            ResponseType.Success -> {
                val success = response as ApiSuccess<*>
                // The payload is cast to a non-null type, so a null or differently typed payload
                // throws here instead of being returned.
                success.data() as LTUserIdentityPropertyListResponse
            }
        }
    }
}
