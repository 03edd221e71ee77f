/*
 * Creates a new, empty ResourcesLoader on every call, shared with no other caller.
 */
package com.sydaren.mobile.impl;

import android.content.res.loader.ResourcesLoader;

public abstract class ResourcesLoaderFactory {
    public static ResourcesLoader createResourcesLoader() {
        return new ResourcesLoader();
    }
}
