/*
 * Splits a string into its first two characters and everything from index 3 on, keeping a label
 * beside them; both parts end non-null.
 */
package com.seldezo.ui;

import app.account.NameComparator;

public final class PrefixSuffixPair {
    public static NameComparator comparator;
    public final String label;
    public String prefix;
    public String suffix;

    public PrefixSuffixPair(String str, String label) {
        if (str == null) {
            str = "";
        }
        this.label = label;
        // Example: "en-US" gives prefix "en" and suffix "US", skipping index 2; "en" gives an
        // empty suffix, and "e" or null gives both empty.
        if (str.length() > 1) {
            this.prefix = str.substring(0, 2);
            if (str.length() > 3) {
                this.suffix = str.substring(3);
            }
        }
        String str2 = this.prefix;
        if (str2 == null) {
            str2 = "";
        }
        this.prefix = str2;
        String str3 = this.suffix;
        this.suffix = str3 == null ? "" : str3;
    }
}
