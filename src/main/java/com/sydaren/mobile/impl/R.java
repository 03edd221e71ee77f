package com.sydaren.mobile.impl;

/** Names the app's resources under the groups its code uses; each field is the id of R. */
public final class R {
    private R() { }

    public static final class ActionIds {
        private ActionIds() { }

        public static final int bottom_sheet = com.google.android.material.R.id.design_bottom_sheet;
        public static final int contentScroll = com.SydaRenMobile.R.id.content_scroll;
        public static final int detailsList = com.SydaRenMobile.R.id.details_list;
        public static final int headerFrame = com.SydaRenMobile.R.id.header_frame;
        public static final int headerLayout = com.SydaRenMobile.R.id.header_layout;
    }

    public static final class Colors {
        private Colors() { }

        public static final int activeText = com.SydaRenMobile.R.color.active_text;
        public static final int activeTint = com.SydaRenMobile.R.color.active_tint;
        public static final int inactiveText = com.SydaRenMobile.R.color.inactive_text;
        public static final int inactiveTint = com.SydaRenMobile.R.color.inactive_tint;
        public static final int missingTint = com.SydaRenMobile.R.color.missing_tint;
        public static final int refreshIndicator = com.SydaRenMobile.R.color.refresh_indicator;
    }

    public static final class Descriptions {
        private Descriptions() { }

        public static final int dutch = com.SydaRenMobile.R.string.dutch_description;
        public static final int english = com.SydaRenMobile.R.string.english_description;
        public static final int french = com.SydaRenMobile.R.string.french_description;
        public static final int german = com.SydaRenMobile.R.string.german_description;
        public static final int spanish = com.SydaRenMobile.R.string.spanish_description;
    }

    public static final class Drawables {
        private Drawables() { }

        public static final int statusActive = com.SydaRenMobile.R.drawable.status_active;
        public static final int statusInactive = com.SydaRenMobile.R.drawable.status_inactive;
    }

    public static final class ErrorMessages {
        private ErrorMessages() { }

        public static final int certificateAvailable = com.SydaRenMobile.R.string.certificate_available;
        public static final int certificateLoading = com.SydaRenMobile.R.string.certificate_loading;
        public static final int certificateMissing = com.SydaRenMobile.R.string.certificate_missing;
        public static final int dutch = com.SydaRenMobile.R.string.dutch;
        public static final int english = com.SydaRenMobile.R.string.english;
        public static final int french = com.SydaRenMobile.R.string.french;
        public static final int german = com.SydaRenMobile.R.string.german;
        public static final int spanish = com.SydaRenMobile.R.string.spanish;
    }

    public static final class LayoutIds {
        private LayoutIds() { }

        public static final int account_info_sheet = com.SydaRenMobile.R.layout.fragment_disconnected_account_info;
    }
}
