/*
 * Turns the result of a session key validation request into either the typed response body or an
 * exception, chosen by the result's HTTP status family.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTValidateSessionKeyRequest
import com.sydaren.mobile.api.generated.models.LTValidateSessionKeyResponse

/**
 * A null request is passed to the repository unchanged. A success returns its data cast to the
 * response type. Informational and redirection results throw UnsupportedOperationException.
 */
suspend fun validateSessionKeyCall(repository: TransactionApi, request: LTValidateSessionKeyRequest?): LTValidateSessionKeyResponse {
    return repository.validateSessionKey(request=request)
        .let { return@let when(it.family) {
                    HttpStatusFamily.Success -> (it as SuccessResult).data as LTValidateSessionKeyResponse
                  HttpStatusFamily.Informational -> throw UnsupportedOperationException(StringTable.StringLookup.lookup(39689))
                    HttpStatusFamily.Redirection -> throw UnsupportedOperationException(StringTable.StringLookup.lookup(39688))
                    // The looked-up string is only a fallback for a missing description. The
                    // message joins a prefix, the status code and the description, and the
                    // exception also carries the code and the whole result.
                    HttpStatusFamily.ClientError ->  StringTable.StringLookup.lookup(39683)
                        .let { dv -> (it as ClientErrorResponse<*>)
                            .let { throw ClientException("${StringTable.StringLookup.lookup(39687)}${it.statusCode} ${it.description ?: dv}", it.statusCode, it) }
                        }
                    // This mirrors the client case with ServerException, but the message also
                    // appends the result's detail after the description.
                    HttpStatusFamily.ServerError ->  StringTable.StringLookup.lookup(39683)
                        .let { dv -> (it as ServerErrorResponse<*>)
                            .let { throw ServerException("${StringTable.StringLookup.lookup(39685)}${it.statusCode} ${it.description ?: dv} ${it.detail}", it.statusCode, it) }
                        }
                }
            }
}
