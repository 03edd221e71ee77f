package com.sydaren.mobile;

/** Names the app's resources under the groups its code uses; each field is the id of R. */
public final class AppResources {
    private AppResources() { }

    public static final class Fonts {
        private Fonts() { }

        public static final int bold = com.SydaRenMobile.R.font.bold;
        public static final int regular = com.SydaRenMobile.R.font.regular;
        public static final int semiBold = com.SydaRenMobile.R.font.semi_bold;
    }

    public static final class Strings {
        private Strings() { }

        public static final int cellButtonLabel = com.SydaRenMobile.R.string.cell_button_label;
        public static final int label = com.SydaRenMobile.R.string.label;
    }

    public static final class Styleable {
        private Styleable() { }

        public static final int[] NumberView = com.SydaRenMobile.R.styleable.NumberView;
    }
}
