/*
 * Requests one device's data from the repository and returns it on success, while every other
 * response category ends in a thrown exception.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTDPMDeviceData

internal class DeviceDataLambda(
	private val repository: DeviceRepository, private val clientId: String, private val deviceId: String,
) {

	suspend operator fun invoke(): LTDPMDeviceData {
		val response = repository.requestDeviceData(clientId, deviceId)
		// The when is exhaustive over response categories, so only Success yields a value.
		return when (response.category()) {
			// Casts throw ClassCastException when the result or its data has another type.
			ResponseCategory.Success -> (response as SuccessResult).data() as LTDPMDeviceData
			ResponseCategory.Informational -> throw UnsupportedOperationException(StringTable.StringLookup.get(5042))
			ResponseCategory.Redirection -> throw UnsupportedOperationException(StringTable.StringLookup.get(5041))
			ResponseCategory.ClientError -> {
				val error = response as ClientErrorResponse<*>
				// Text is a looked-up prefix, the status code and the message, with fallback text
				// when message() is null.
				throw ClientException(
					StringTable.StringLookup.get(5040) + error.statusCode()
							+ ' ' + (error.message() ?: StringTable.StringLookup.get(5036)),
					error.statusCode(), response,
				)
			}
			ResponseCategory.ServerError -> {
				val error = response as ServerErrorResponse<*>
				// Server errors also append the raw body.
				throw ServerException(
					StringTable.StringLookup.get(5038) + error.statusCode()
							+ ' ' + (error.message() ?: StringTable.StringLookup.get(5036))
							+ ' ' + error.body(),
					error.statusCode(), response,
				)
			}
		}
	}

}
