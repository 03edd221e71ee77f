/*
 * Static helper that starts an Android ad-services ReportEventRequest.Builder, passing the
 * selection id, event key, event data and reporting destinations straight through.
 */
package com.sydaren.mobile.impl;

import android.adservices.adselection.ReportEventRequest;

/**
 * Creator for the {@link ReportEventRequest} builder
 */
public abstract class ReportEventRequestFactory {

    public static ReportEventRequest.Builder newBuilder(long selectionId, String eventKey,
                                                        String eventData, int reportingDestinations) {
        return new ReportEventRequest.Builder(selectionId, eventKey, eventData, reportingDestinations);
    }
}
