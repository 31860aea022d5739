/*
 * One Comparator2 class whose mode picks the ordering: 0 is time ascending, 1 is time descending,
 * 2 is name ignoring case, 3 is exact String order, and any other value goes through
 * ParseUtils.compareChars. The time modes delegate to NamedTimestamp.compareTime. The text modes
 * read a NamedTimestamp name or a String, and treat anything else, including null, as the empty
 * string.
 */
package app.core3;

import app.clock.Comparator2;

public class SortComparator implements Comparator2 {
    public final int mode;

    public SortComparator(int i) {
        this.mode = i;
    }

    @Override // app.clock.Comparator2
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                return NamedTimestamp.compareTime(obj, obj2);
            case 1:
                // Swapping the arguments reverses the order, so times 5 and 9 give 1 instead of
                // -1.
                return NamedTimestamp.compareTime(obj2, obj);
            case 2: {
                String string = null;
                if (obj != null) {
                    if (obj instanceof NamedTimestamp) {
                        string = ((NamedTimestamp) obj).name;
                    } else if (obj instanceof String) {
                        string = (String) obj;
                    }
                }
                String string1 = null;
                if (obj2 != null) {
                    if (obj2 instanceof NamedTimestamp) {
                        string1 = ((NamedTimestamp) obj2).name;
                    } else if (obj2 instanceof String) {
                        string1 = (String) obj2;
                    }
                }
                // A missing name becomes the empty string, so an entry without a name sorts before
                // any named one.
                String first = string == null ? "" : string;
                String second = string1 != null ? string1 : "";
                return first.compareToIgnoreCase(second);
            }
            // This mode is case-sensitive and reads only String arguments, so "B" sorts before "a"
            // because uppercase letters have lower code points.
            case 3:
                String string2 = "";
                String string3 = string2;
                if (obj instanceof String) {
                    string3 = (String) obj;
                }
                if (obj2 instanceof String) {
                    string2 = (String) obj2;
                }
                return string3.compareTo(string2);
            default:
                String string4 = "";
                String string5 = string4;
                if (obj instanceof String) {
                    string5 = (String) obj;
                }
                if (obj2 instanceof String) {
                    string4 = (String) obj2;
                }
                // The larger of the two lengths is passed so the comparison spans every character
                // of the longer string.
                return ParseUtils.compareChars(string5, string4, Math.max(string5.length(), string4.length()), true);
        }
    }
}
