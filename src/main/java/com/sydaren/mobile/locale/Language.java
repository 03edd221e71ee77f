/*
 * Lists the supported app languages, each with a name string, a flag drawable and a two-letter
 * code that maps back to the enum or to a Locale.
 */
package com.sydaren.mobile.locale;

import com.SydaRenMobile.R;

import java.util.Locale;

public enum Language {
    ENGLISH(R.string.english, R.drawable.ic_icon_en, "en"),
    SPANISH(R.string.spanish, R.drawable.ic_icon_es, "es"),
    FRENCH(R.string.french, R.drawable.ic_icon_fr, "fr"),
    DUTCH(R.string.dutch, R.drawable.ic_icon_nl, "nl"),
    DEUTSCH(R.string.german, R.drawable.ic_icon_de, "de");

    public final int nameId;
    public final int flag;
    public final String shortName;
    /**
     * Mutable and shared by every user of the constant, since each enum value is a single
     * instance.
     */
    public boolean selected;

    Language(int nameId, int flag, String shortName) {
        this.nameId = nameId;
        this.flag = flag;
        this.shortName = shortName;
    }

    /**
     * Linear scan by code; an unknown or null code throws IllegalArgumentException.
     */
    public static Language fromShortName(String shortName) {
        for (Language language : Language.values()) {
            if (language.shortName.equals(shortName)) {
                return language;
            }
        }

        throw new IllegalArgumentException("Not supported language " + shortName);
    }
    /**
     * Builds a language-only Locale, e.g. "fr" gives fr.
     */
    public static Locale toLocale(String shortName) {
        Language language = fromShortName(shortName);
        return new Locale( language.shortName);
    }
}
