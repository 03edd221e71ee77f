/*
 * Returns a new WebTriggerParams.Builder for the given Uri, ready for further configuration.
 */
package com.sydaren.mobile.impl;

import android.adservices.measurement.WebTriggerParams;
import android.net.Uri;

public abstract class TriggerParamsFactory {

    public static WebTriggerParams.Builder createBuilder(Uri uri) {
        return new WebTriggerParams.Builder(uri);
    }
}
