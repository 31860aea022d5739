/*
 * Compares AccessCode entries, or plain strings, by one key chosen by mode. Mode 0 compares
 * usernames and mode 1 compares codes, both ignoring case; any other mode compares timestamps. An
 * operand that is null, of another type or has a null field counts as an empty string, or as
 * timestamp 0 in time mode. This lets mixed lists of codes and raw strings be compared without
 * throwing.
 */
package app.contacts;

import app.clock.Comparator2;

import app.clock.Strings;

import java.nio.charset.Charset;

public final class AccessCodeComparator implements Comparator2 {
    public final int mode;

    public AccessCodeComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // str3 starts as "" so the second operand falls back to an empty string when no branch
        // below sets it.
        String str3 = "";
        switch (this.mode) {
            // Username mode: a String operand is used as it is. For example, "alice" compared with
            // an entry whose username is null becomes "alice" compared with "", which gives a
            // positive result, so null usernames sort first.
            case 0: {
                String str;
                if (obj != null) {
                    if (obj instanceof AccessCode) {
                        AccessCode accessCode = (AccessCode) obj;
                        Charset charset = Strings.charset;
                        str = accessCode.username;
                        if (str == null) {
                            str = "";
                        }
                    } else if (obj instanceof String) {
                        str = (String) obj;
                    } else {
                        str = "";
                    }
                } else {
                    str = "";
                }
                if (obj2 != null) {
                    if (obj2 instanceof AccessCode) {
                        AccessCode accessCode = (AccessCode) obj2;
                        Charset charset = Strings.charset;
                        String username = accessCode.username;
                        if (username != null) {
                            str3 = username;
                        }
                    } else if (obj2 instanceof String) {
                        str3 = (String) obj2;
                    }
                }
                Charset charset = Strings.charset;
                return str.compareToIgnoreCase(str3);
            }
            // Code mode follows the username branch step by step but reads the code field, so a
            // raw code string can be compared directly with AccessCode entries.
            case 1: {
                String str2;
                if (obj != null) {
                    if (obj instanceof AccessCode) {
                        AccessCode accessCode = (AccessCode) obj;
                        Charset charset = Strings.charset;
                        str2 = accessCode.code;
                        if (str2 == null) {
                            str2 = "";
                        }
                    } else if (obj instanceof String) {
                        str2 = (String) obj;
                    } else {
                        str2 = "";
                    }
                } else {
                    str2 = "";
                }
                if (obj2 != null) {
                    if (obj2 instanceof AccessCode) {
                        AccessCode accessCode = (AccessCode) obj2;
                        Charset charset = Strings.charset;
                        String code = accessCode.code;
                        if (code != null) {
                            str3 = code;
                        }
                    } else if (obj2 instanceof String) {
                        str3 = (String) obj2;
                    }
                }
                Charset charset = Strings.charset;
                return str2.compareToIgnoreCase(str3);
            }
            default:
                // Timestamps sort in ascending numeric order. Strings and other non-AccessCode
                // operands count as 0, so they come before any positive timestamp.
                return Long.compare(obj instanceof AccessCode ? ((AccessCode) obj).timestamp : 0L,
                        obj2 instanceof AccessCode ? ((AccessCode) obj2).timestamp : 0L);
        }
    }
}
