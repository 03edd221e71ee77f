/*
 * Defines one endpoint client for the per-device routes under /user/{userId}/device/{instanceId}.
 * The notifications delete switches to Dispatchers.IO and gets its config from deleteInstance. It
 * then hands that config to the inherited request call and turns every response type except
 * Success into an exception. The three backup methods send nothing. They only return a
 * RequestConfig built by backupRequestConfig, which fixes the path and the JSON headers and takes
 * the query map.
 */
package com.sydaren.mobile.api.generated.apis

import com.sydaren.mobile.api.generated.models.LTEnumBackupTransactionMode
import com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest
import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.RequestConfig
import com.sydaren.mobile.impl.ServerErrorResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import strings.StringTable
import java.io.IOException

/**
 * When the constructor is called without an argument, FLOWActivatedApiDefaultBasePath() is
 * evaluated again on each such construction and passed to ApiClient.
 */
@Suppress("UNCHECKED_CAST")
class FLOWActivatedApi(basePath: String = FLOWActivatedApiDefaultBasePath()) : ApiClient(basePath) {

    /**
     * Deletes the notifications of the given user's device instance.
     * @param userId 
     * @param instanceId 
     * @return void
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(IllegalStateException::class, IOException::class, ClientException::class, ServerException::class)
    suspend fun userUserIdDeviceInstanceIdNotificationsDelete(userId: String, instanceId: String) : Unit = withContext(Dispatchers.IO) {
        // The config is complete before the request starts, so both path placeholders have already
        // been replaced with the encoded ids when request reads it.
        val localVariableConfig = deleteInstance(userId, instanceId)

        val rc = request<Unit, Unit>(localVariableConfig)
        // The when covers all five ResponseType values. Success yields Unit, and every other value
        // throws, so a caller that gets a normal return knows the delete succeeded.
        when (rc.responseType) {
            ResponseType.Success -> Unit
            ResponseType.Informational -> throw UnsupportedOperationException(StringTable.lookup(30814))
            ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.lookup(30813))
            ResponseType.ClientError -> {
                val localVarError = rc as ClientErrorResponse<*>
                // The message joins the table prefix, the status code, a space, and either the
                // response message or the StringTable.lookup(30790) fallback when the message is
                // null. The status code and the whole response stay on the exception so callers
                // can inspect them.
                throw ClientException("${StringTable.lookup(30812)}${localVarError.statusCode} ${localVarError.message ?: StringTable.lookup(30790)}", localVarError.statusCode, rc)
            }
            ResponseType.ServerError -> {
                val localVarError = rc as ServerErrorResponse<*>
                throw ServerException("${StringTable.lookup(30811)}${localVarError.statusCode} ${localVarError.message ?: StringTable.lookup(30790)}", localVarError.statusCode, rc)
            }
        }
    }

    /**
     * To create the request configuration
     * @param userId 
     * @param instanceId 
     * @return [RequestConfig]
     */
    protected fun deleteInstance(userId: String, instanceId: String): RequestConfig<Unit> {
        // There is no body for this delete, which is why the config is typed RequestConfig<Unit>.
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"
        localVariableHeaders["Content-Type"] = "application/json"

        // Each brace marker is replaced with the encoded argument. With userId u1 and instanceId
        // d7, the path is /user/, then encodeURIComponent(u1), then /device/, then
        // encodeURIComponent(d7), then /notifications.
        return RequestConfig<Unit>(
            method = RequestMethod.DELETE,
            path = "/user/{userId}/device/{instanceId}/notifications".replace("{"+"userId"+"}", encodeURIComponent(userId.toString())).replace("{"+"instanceId"+"}", encodeURIComponent(instanceId.toString())),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = localVariableBody
        )
    }

    /** The request configuration of userUserIdDeviceInstanceIdBackupPost. */
    fun userUserIdDeviceInstanceIdBackupPostRequestConfig(userId: String, instanceId: String, ltVTSTransactionValidateRequest: LTVTSTransactionValidateRequest?): RequestConfig<LTVTSTransactionValidateRequest> =
        backupRequestConfig(RequestMethod.POST, userId, instanceId, ltVTSTransactionValidateRequest)

    /** The request configuration of userUserIdDeviceInstanceIdBackupDeleteRequest. */
    fun cancelTransaction(userId: String, instanceId: String, ltVTSTransactionValidateRequest: LTVTSTransactionValidateRequest?): RequestConfig<LTVTSTransactionValidateRequest> =
        backupRequestConfig(RequestMethod.DELETE, userId, instanceId, ltVTSTransactionValidateRequest)

    /** The request configuration of userUserIdDeviceInstanceIdBackupGet: the mode goes in the query. */
    fun getBackupTransactionMode(userId: String, instanceId: String, backupTransactionMode: LTEnumBackupTransactionMode): RequestConfig<Unit> =
        backupRequestConfig(RequestMethod.GET, userId, instanceId, null, mutableMapOf("backupTransactionMode" to listOf(backupTransactionMode.toString())))

    /**
     * All three backup builders pass through here, and T follows the body argument. The default
     * query argument is evaluated per call, so each config gets its own empty map.
     * getBackupTransactionMode passes a map with one key whose only value is the mode's
     * toString().
     */
    private fun <T> backupRequestConfig(method: RequestMethod, userId: String, instanceId: String, body: T?, query: MutableMap<String, List<String>> = mutableMapOf()) =
        RequestConfig(
            method = method,
            path = "/user/{userId}/device/{instanceId}/backup".replace("{"+"userId"+"}", encodeURIComponent(userId)).replace("{"+"instanceId"+"}", encodeURIComponent(instanceId)),
            headers = mutableMapOf("Accept" to "application/json", "Content-Type" to "application/json"),
            query = query,
            body = body
        )
}
