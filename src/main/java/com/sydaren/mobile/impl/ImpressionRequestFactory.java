/*
 * Builds ReportImpressionRequest objects for an ad selection id, either alone or together with an
 * AdSelectionConfig.
 */
package com.sydaren.mobile.impl;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.ReportImpressionRequest;

public abstract class ImpressionRequestFactory {
	public static ReportImpressionRequest create(final long adSelectionId) {
		return new ReportImpressionRequest(adSelectionId);
	}

    public static ReportImpressionRequest createRequest(long adSelectionId, AdSelectionConfig adSelectionConfig) {
        return new ReportImpressionRequest(adSelectionId, adSelectionConfig);
    }
}
