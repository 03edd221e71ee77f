/*
 * Declares size, indexed lookup, emptiness and language-tag queries over a locale list.
 */
package com.sydaren.mobile.impl;

import java.util.Locale;

interface LocaleList2 {
    String toLanguageTags();

    boolean isEmpty();

    Locale get(int index);

    int size();

    Object getLocaleList();

}
