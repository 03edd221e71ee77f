package com.sydaren.mobile.impl

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sydaren.mobile.api.generated.models.LTDPMDeviceData
import com.sydaren.mobile.api.generated.models.LTJWTHeader
import com.sydaren.mobile.api.generated.models.LTTransactionHistoryAvailableFilterResponse
import com.sydaren.mobile.api.generated.models.LTTransactionHistoryListRequest
import com.sydaren.mobile.api.generated.models.LTTransactionHistoryListResponse

class TransactionHistoryApiClient(
    baseUrl: String,
    configuration: ApiConfiguration,
    dispatcher: BackgroundDispatcher,
    crashlytics: FirebaseCrashlytics,
) : ApiClient(baseUrl, configuration, dispatcher, crashlytics), TransactionHistoryApi {

    /**
     * The service is built on first use and then reused for every call.
     */
    private val service: MobileRestService by LazyFactory.create { MobileRestService(baseUrl) }

    override suspend fun fetchTransactionHistory(
        pagination: PagingParams,
        ascending: Boolean,
        filters: LTTransactionHistoryListRequest?,
    ) = resumeCallWithSessionRetry(
        LTJWTHeader.Kid.SESSION,
        LTTransactionHistoryListResponse::class,
        Any::class,
    ) {
        // A missing filter set is sent as a request with no filters, so the call always has a
        // body.
        val request = filters ?: LTTransactionHistoryListRequest(null)
        // The sort value is a fixed field prefix followed by this direction suffix.
        val direction = if (ascending) dch.aa.b(33471) else dch.aa.b(33472)
        service.getTransactionHistory(
            userId = sessionStore.current().userId,
            accessToken = sessionStore.current().sessionToken,
            page = pagination.page,
            size = pagination.size,
            sort = dch.aa.b(33473) + direction,
            request = request,
        )
    }

    override suspend fun fetchDeviceData(deviceId: String) =
        resumeCallWithSessionRetry(
            LTJWTHeader.Kid.SESSION,
            LTDPMDeviceData::class,
            Any::class,
        ) {
            // This call sends only the user and device ids, with no access token.
            service.getDeviceData(
                userId = sessionStore.current().userId,
                deviceId = deviceId,
            )
        }

    override suspend fun fetchAvailableFilters() = resumeCallWithSessionRetry(
        LTJWTHeader.Kid.SESSION,
        LTTransactionHistoryAvailableFilterResponse::class,
        Any::class,
    ) {
        service.getAvailableFilters(
            userId = sessionStore.current().userId,
            accessToken = sessionStore.current().sessionToken,
        )
    }
}
