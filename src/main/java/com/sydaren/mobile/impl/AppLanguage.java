/*
 * Lists the five supported app languages, each pairing an error-message resource id, a description
 * resource id and a language code, and maps a code back to its constant or to a Locale. fromCode
 * compares codes exactly and case-sensitively, so null, "EN" or any unlisted code throws
 * IllegalArgumentException.
 */
package com.sydaren.mobile.impl;


import java.util.Locale;

public enum AppLanguage {

    ENGLISH(R.ErrorMessages.english, R.Descriptions.english, "en"),
    SPANISH(R.ErrorMessages.spanish, R.Descriptions.spanish, "es"),
    FRENCH(R.ErrorMessages.french, R.Descriptions.french, "fr"),
    DUTCH(R.ErrorMessages.dutch, R.Descriptions.dutch, "nl"),
    DEUTSCH(R.ErrorMessages.german, R.Descriptions.german, "de");

    public final int titleRes;
    public final int descriptionRes;
    public final String languageCode;
    /**
     * Mutable flag on a shared enum constant, so there is one selection value per language for the
     * whole process.
     */
    public boolean selected;

    AppLanguage(int titleRes, int descriptionRes, String languageCode) {
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
        this.languageCode = languageCode;
    }

    public static AppLanguage[] allLanguages() {
        // A new array in declaration order is built on every call, but its elements are the shared
        // constants.
        return new AppLanguage[]{ENGLISH, SPANISH, FRENCH, DUTCH, DEUTSCH};
    }

    public static AppLanguage fromCode(String code) {
        for (final AppLanguage language : AppLanguage.values()) {
            if (language.languageCode.equals(code)) {
                return language;
            }
        }
        throw new IllegalArgumentException("Not supported language " + code);
    }

    public static Locale toLocale(String code) {
        return new Locale(fromCode(code).languageCode);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
