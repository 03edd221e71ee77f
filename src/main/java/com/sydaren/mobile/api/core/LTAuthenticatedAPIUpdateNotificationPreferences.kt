/*
 * Suspending extension that hands a Firebase token and a list of notification categories to
 * updateNotificationPreferences and returns its list result.
 */
package com.sydaren.mobile.api.core

import com.sydaren.mobile.api.generated.models.LTEnumNotificationCategory
import com.sydaren.mobile.impl.ApiResult

suspend fun AuthenticatedApi.updateNotificationPreferencesRequest(
    firebaseToken: String,
    subscriptions: List<LTEnumNotificationCategory>,
): ApiResult<List<LTEnumNotificationCategory>, *> {
    // The list is passed through as given, so empty or duplicate entries reach the callee
    // unfiltered.
    return updateNotificationPreferences(
        firebaseToken,
        subscriptions
    )
}
