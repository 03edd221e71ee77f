/*
 * Static helper that stores the given factory in ShareDetailFragment.viewModelFactory.
 */
package com.sydaren.mobile.impl;

@DaggerFactoryMarker
@GeneratedFactoryMarker
public final class ViewModelFactoryInjector implements b0c<ShareDetailFragment> {
    public static void injectFactory(ShareDetailFragment instance, androidx.lifecycle.i0.c factory) {
        instance.viewModelFactory = factory;
    }
}
