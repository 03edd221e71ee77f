package com.sydaren.mobile.impl;

import com.SydaRenMobile.R;

/** Styleable arrays of the app's custom views, under the names the views read them by. */
public final class StyleableResources {
    private StyleableResources() { }

    public static final class Styleable {
        private Styleable() { }

        public static final int[] CERTIFICATE_DETAIL_VIEW = R.styleable.CertificateDetailView;
    }
}
