package com.sydaren.mobile.impl;

import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

/**
 * Wraps a LocaleList2: the platform LocaleList from API 24 onward, and a legacy list below that.
 */
public final class LocaleListCompat {

    /**
     * Built when the class is initialized, so the SDK check in of1 runs at that point.
     */
    public static final LocaleListCompat EMPTY = of1(new Locale[0]);
    public final LocaleList2 impl;

    public LocaleListCompat(LocaleList2 impl) {
        this.impl = impl;
    }

    /**
     * Creates a new {@link LocaleListCompat}.
     *
     * @param locales the list of locales to be included in the {@link LocaleListCompat}
     */
    public static LocaleListCompat of1(Locale... locales) {
        // LocaleList exists only from API 24. Older devices get the legacy implementation.
        return Build.VERSION.SDK_INT >= 24 ? wrap(LocaleListApi24.toLocaleList(locales)) :
                new LocaleListCompat(new LegacyLocaleList(locales));
    }

    /**
     * Constructs an instance from a string of locale ids.
     *
     * @param tagList list of locale ids, separated by ','.
     * @return class representing a list of Locales. A null or empty string results in
     * the empty list.
     */
    public static LocaleListCompat forLanguageTags(String tagList) {
        if (tagList == null || tagList.isEmpty()) {
            return getEmpty();
        }
        // A limit of -1 keeps trailing empty parts, so "en,fr," yields three tags and three
        // locales.
        final String[] tags = tagList.split(",", -1);
        final Locale[] locales = new Locale[tags.length];
        for (int i = 0; i < locales.length; i++) {
            locales[i] = LocaleUtils.forTag(tags[i]);
        }
        return of1(locales);
    }

    public static LocaleListCompat getDefault() {
        // Below API 24 only the single default locale is available.
        return Build.VERSION.SDK_INT >= 24
                ? wrap(LocaleListApi24.getDefaultLocaleList()) :
                of1(Locale.getDefault());
    }

    public static LocaleListCompat getEmpty() {
        return EMPTY;
    }

    /**
     * Wraps a platform {@link LocaleList}.
     */
    public static LocaleListCompat wrap(LocaleList list) {
        return new LocaleListCompat(new LocaleListWrapper(list));
    }

    /**
     * Returns the locale located on the index.
     */
    public Locale get(int index) {
        return impl.get(index);
    }

    @Override
    public boolean equals(Object object) {
        // Equality and hash code both come from impl, so they stay consistent with each other.
        return object instanceof LocaleListCompat && impl.equals(((LocaleListCompat) object).impl);
    }

    /**
     * Return whether the list is empty.
     */
    public boolean isEmpty() {
        return impl.isEmpty();
    }

    /**
     * Returns the number of locales in this list.
     */
    public int size() {
        return impl.size();
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }

    /**
     * Returns the locales as a string of language tags.
     */
    public String toLanguageTags() {
        return impl.toLanguageTags();
    }

    @Override
    public String toString() {
        return impl.toString();
    }

    /**
     * Parses a locale string into a Locale.
     */
    public static Locale parseTag(String tag) {
        // A null tag throws NullPointerException at the first contains call.
        final Locale aLocal;

        // The first separator is tested first; a tag containing it is split only on that
        // separator. Parts beyond the third are ignored.
        if (tag.contains(StringTable.StringLookup.get(40397))) {
            final String[] tags = tag.split
                    (StringTable.StringLookup.get(40397), -1);

            if (tags.length > 2) {
                aLocal = new Locale(tags[0], tags[1], tags[2]);
            } else if (tags.length > 1) {
                aLocal = new Locale(tags[0], tags[1]);
            } else if (tags.length == 1) {
                aLocal = new Locale(tags[0]);
            } else {
                throw new IllegalArgumentException(StringTable.StringLookup.get(40399) + tag + StringTable.StringLookup.get(40400));
            }
        } else if (tag.contains(StringTable.StringLookup.get(40398))) {
            final String[] tags = tag.split
                    (StringTable.StringLookup.get(40398), -1);

            if (tags.length > 2) {
                aLocal = new Locale(tags[0], tags[1], tags[2]);
            } else if (tags.length > 1) {
                aLocal = new Locale(tags[0], tags[1]);
            } else if (tags.length == 1) {
                aLocal = new Locale(tags[0]);
            } else {
                throw new IllegalArgumentException(StringTable.StringLookup.get(40399) + tag + StringTable.StringLookup.get(40400));
            }
        } else {
            aLocal = new Locale(tag);
        }

        return aLocal;
    }

    @GroupMarker
    public static class
    LocaleUtils {

        public static final Locale[] FALLBACK_LOCALES = new Locale[]{
                new Locale(StringTable.StringLookup.get(6202), StringTable.StringLookup.get(6203)),
                new Locale(StringTable.StringLookup.get(6204), StringTable.StringLookup.get(6205))
        };

        public static Locale forTag(String tag) {
            // Locale.forLanguageTag does not throw on ill-formed input; it keeps whatever parts it
            // can parse.
            return Locale.forLanguageTag(tag);
        }
    }

    @GroupMarker
    public static class
    LocaleListApi24 {
        /**
         * These methods touch API 24 classes and are only called behind the SDK_INT checks above.
         */
        public static LocaleList getDefaultLocaleList() {
            return LocaleList.getDefault();
        }

        public static LocaleList toLocaleList(Locale... locales) {
            return new LocaleList(locales);
        }
    }
}
