/*
 * Pairs a display name with a locale key for NamedItem lists.
 */
package com.seldezo.ui;

import app.localization.NamedItem;

public final class NamedDescription implements NamedItem {

    /** The shared comparator that sorts these descriptions, made on first use. */
    public static SortComparator sortComparator;

    public final String name;

    public final String locale;

    public NamedDescription(String name, String locale) {
        this.name = name;
        this.locale = locale;
    }

    @Override
    public final String getKey() {
        // The key is the locale, not the name, so lookups by key match on locale.
        return this.locale;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final String toString() {
        // Adapters that print items with toString show the name.
        return this.name;
    }
}
