package de.valvidex.sdk.network

import com.google.gson.Gson
import de.valvidex.sdk.Config
import de.valvidex.sdk.IDnowSDK
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Calls to the identification server at Config.GET_CURRENT_SERVER_API_HOST(), on the IO
 * dispatcher, through the SDK's own OkHttp client.
 */
internal object IDnowRestClient {
    private val gson = Gson()
    private val json = "application/json; charset=utf-8".toMediaType()

    /** Path of one step of the running identification. */
    fun identificationPath(step: String) = "/identifications/" + IDnowSDK.getTransactionToken() + "/" + step

    /**
     * GETs path (body null) or POSTs body as JSON to it. True when the server answers 2xx; false
     * when it answers otherwise, cannot be reached, or no client could be built.
     */
    suspend fun call(path: String, body: Any?): Boolean = withContext(Dispatchers.IO) {
        val client = IDnowOkHttpFactory.createOkHttpRestClient() ?: return@withContext false
        val request = Request.Builder().url(Config.GET_CURRENT_SERVER_API_HOST() + path)
        if (body != null) {
            request.post(gson.toJson(body).toRequestBody(json))
        }
        try {
            client.newCall(request.build()).execute().use { it.isSuccessful }
        } catch (e: IOException) {
            false
        } catch (e: IllegalArgumentException) {
            // A host setting that is no URL.
            false
        }
    }
}
