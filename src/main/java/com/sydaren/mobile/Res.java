/*
 * Gives code a few color, dimension, drawable, string and style ids copied from the generated R
 * class of com.SydaRenMobile, grouped in nested classes whose lowercase names follow R's own type
 * groups; nothing here holds state or runs logic.
 */
package com.sydaren.mobile;

/** Names the app's resources under the groups its code uses; each field is the id of R. */
public final class Res {
    /**
     * The private constructor, repeated in each group, keeps these holders from being
     * instantiated.
     */
    private Res() { }

    public static final class color {
        private color() { }

        public static final int screen_background = com.SydaRenMobile.R.color.screen_background;
        public static final int title_text = com.SydaRenMobile.R.color.title_text;
    }

    public static final class dimen {
        private dimen() { }

        /**
         * These hold only ids; the sizes behind them are resolved at run time through the platform
         * resources and can differ by configuration.
         */
        public static final int bottom_spacing = com.SydaRenMobile.R.dimen.bottom_spacing;
        public static final int content_spacing = com.SydaRenMobile.R.dimen.content_spacing;
        public static final int horizontal_padding = com.SydaRenMobile.R.dimen.horizontal_padding;
    }

    public static final class drawable {
        private drawable() { }

        public static final int backup_illustration = com.SydaRenMobile.R.drawable.backup_illustration;
    }

    public static final class string {
        private string() { }

        public static final int backup_description = com.SydaRenMobile.R.string.backup_description;
        public static final int backup_primary_action = com.SydaRenMobile.R.string.backup_primary_action;
        public static final int backup_secondary_action = com.SydaRenMobile.R.string.backup_secondary_action;
        public static final int backup_title = com.SydaRenMobile.R.string.backup_title;
    }

    public static final class style {
        private style() { }

        public static final int description_text = com.SydaRenMobile.R.style.description_text;
    }
}
