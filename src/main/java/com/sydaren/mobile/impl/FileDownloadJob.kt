/*
 * Runs one file download through the API client and turns the response category into a result or
 * an exception. A success casts the payload to File. Client and server errors throw
 * ClientException or ServerException, which carry the status code and the raw response.
 * Informational and redirection responses throw UnsupportedOperationException.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import java.io.File

/**
 * Downloads a file and maps the response category to the file or to an exception.
 */
internal class FileDownloadJob(
    private val downloader: MainApiClient,
    private val ownerId: String,
    private val documentId: String,
    private val accessToken: String,
    private val fileName: String,
) {

    suspend fun download(): File {

        val response = downloader.downloadFile(
            ownerId,
            documentId,
            accessToken,
            fileName
        )

        return when (response.category()) {
            ResponseCategory.Informational -> {
                throw UnsupportedOperationException(dch.aa.b(43917))
            }
            ResponseCategory.Success -> {
                (response as SuccessResponse).data() as File
            }
            ResponseCategory.Redirection -> {
                throw UnsupportedOperationException(dch.aa.b(43916))
            }
            ResponseCategory.ClientError -> {
                val error = response as ClientErrorResponse<*>
                // The message joins a fixed prefix, the status code and the response message, with
                // fixed text in its place when the message is null; for example, a 404 with no
                // message gets the fallback text.
                throw ClientException(message = "${dch.aa.b(43915)}${error.statusCode()} ${error.message() ?: dch.aa.b(43911)}", statusCode = error.statusCode(), response = response)
            }
            ResponseCategory.ServerError -> {
                val error = response as ServerErrorResponse<*>
                // Unlike the client error, this message also appends the response body.
                throw ServerException(message = "${dch.aa.b(43913)}${error.statusCode()} ${error.message() ?: dch.aa.b(43911)} ${error.body()}", statusCode = error.statusCode(), response = response)
            }
        }
    }



}
