package com.sydaren.mobile.impl;

/** Names the app's resources under the groups its code uses; each field is the id of R. */
public final class ResourceIds {
    private ResourceIds() { }

    public static final class id {
        private id() { }

        public static final int secure_keyboard_view = com.SydaRenMobile.R.id.secure_keyboard_view;
    }

    public static final class layout {
        private layout() { }

        public static final int secure_keyboard_view = com.SydaRenMobile.R.layout.secure_keyboard_view;
    }

    public static final class styleable {
        private styleable() { }

        public static final int[] NumericKeyPadView = com.SydaRenMobile.R.styleable.NumericKeyPadView;
    }
}
