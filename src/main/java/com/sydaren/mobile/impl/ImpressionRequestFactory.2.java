package com.sydaren.mobile.impl;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.ReportImpressionRequest;

public abstract class ImpressionRequestFactory {
    /**
     * Thin wrapper around the ReportImpressionRequest constructor; no checks are added.
     */
    public static ReportImpressionRequest createRequest(long adSelectionId, AdSelectionConfig adSelectionConfig) {
        return new ReportImpressionRequest(adSelectionId, adSelectionConfig);
    }
}
