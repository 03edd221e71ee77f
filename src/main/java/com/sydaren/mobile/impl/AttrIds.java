/*
 * Groups static int id fields into nested holder classes, none of which gets a value in its
 * declaration; each holder's static block instead passes the class and its own number to
 * StringTable.StringLookup.initFields when that holder is first initialized. ToolbarIds also
 * carries a literal int array beside its thirteen id fields.
 */
package com.sydaren.mobile.impl;

public final class AttrIds {

    public static final class TextAppearanceIds {
        public static int textAppearanceId;
        static { StringTable.StringLookup.initFields(TextAppearanceIds.class, 1077); }
    }

    public static final class ToolbarIds {
        public static int toolbarGravityId;

        public static int toolbarTitleId;

        public static int toolbarSubtitleId;

        public static int toolbarIconId;

        public static int toolbarLogoId;

        public static int toolbarNavId;

        public static int toolbarMenuId;

        public static int toolbarButtonId;

        public static int toolbarItemId;

        public static int toolbarMarginId;

        public static int toolbarPaddingId;

        public static int toolbarInsetId;

        public static int toolbarElevationId;

        static { StringTable.StringLookup.initFields(ToolbarIds.class, 163); }

        /**
         * Static initializers run in textual order, so this array is assigned only after the
         * initFields call above has returned. It holds thirteen values, the same count as the id
         * fields in ToolbarIds, listed in ascending order.
         */
        public static int[] attrArray = new int[] {
                16843071,
                16843072,
                2130968747,
                2130968748,
                2130968749,
                2130968751,
                2130968752,
                2130968753,
                2130968946,
                2130968947,
                2130968949,
                2130968950,
                2130968952
        };
    }
    
    public static final class ThemeIds {
        public static int themeId;

        public static int themeStyleId;

        public static int themeFlagId;

        public static int themeColorId;

        static { StringTable.StringLookup.initFields(ThemeIds.class, 391); }
    }

    public static final class TooltipIds {
        public static int tooltipId;
        static { StringTable.StringLookup.initFields(TooltipIds.class, 1078); }
    }

    public static final class TypefaceIds {
        public static int typefaceId;
        static { StringTable.StringLookup.initFields(TypefaceIds.class, 1079); }
    }

}
