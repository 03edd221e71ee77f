package com.sydaren.mobile.impl;

import android.adservices.customaudience.TrustedBiddingData;

public abstract class TrustedBiddingDataBuilders {
    /**
     * Each call returns a new, unconfigured builder that no other caller shares.
     */
    public static TrustedBiddingData.Builder newBuilder() {
        return new TrustedBiddingData.Builder();
    }
}
