package com.sydaren.mobile.impl;

/** Names the video-identification SDK's theme under the group its code uses; the field is the id of R. */
public final class LuxSwitcher {
    private LuxSwitcher() { }

    public static final class style {
        private style() { }

        public static final int theme = com.SydaRenMobile.R.style.VideoIdentTheme;
    }
}
