/*
 * Static methods write dependencies straight into the fields of a QRCodeScannerFragment, one
 * method per field. Each call overwrites the field without a null check. The target fields must
 * stay public, because the fragment is in another package.
 */
package com.sydaren.mobile.impl;

import kotlinx.coroutines.CoroutineDispatcher;
import com.sydaren.mobile.ui.fragments.qrcodescanner.QRCodeScannerFragment;

@DaggerFactoryMarker
@GeneratedFactoryMarker
public final class QrCodeScannerFragmentInjector implements MembersInjector<QRCodeScannerFragment> {
    public static void injectPresenter(QRCodeScannerFragment instance, CoroutineDispatcher presenter) {
        instance.presenter = presenter;
    }

    public static void injectNavigator(QRCodeScannerFragment instance, EventTracker navigator) {
        instance.navigator = navigator;
    }

    public static void injectAnalytics(QRCodeScannerFragment instance, Analytics analytics) {
        instance.analytics = analytics;
    }
}
