/*
 * Models a server address as host, optional port, score, secure flag and label, all in public
 * mutable fields. The constructors that take text pass it to parse, which clears every field
 * first. format and toString turn the fields back into text. Equality in sameAs, matches, equals
 * and listsEqual goes through one lazily created static SortComparator that all instances share.
 */
package app.ui;

import app.account.SortComparator;
import app.clock.Comparator2;
import java.util.ArrayList;
import java.util.List;

/**
 * [util] Server address with optional port and score.
 */
public final class Address2 {

    /**
     * Server host.
     */
    public String host;

    /**
     * Server port. Default is 0.
     */
    public int port;

    /**
     * Score parsed after the address (0 if absent).
     */
    public int score;

    /** The score under the name that the connect request reads as the location's type (above 10 also over TCP). */
    public int getType() {
        return this.score;
    }

    /**
     * Secure connection flag.
     */
    public boolean secure;

    /**
     * Optional label
     */
    public String label;

    public Address2() {
    }

    /**
     * Passes secure as false, so parse splits a port and a score off the text.
     */
    public Address2(final String host) {
        this(host,false);
    }

    /**
     * Parses in non-secure mode so the port and score are split off, then sets secure and label
     * afterwards because parse resets both to false and null.
     */
    public Address2(final String host,final boolean secure,final String label) {
        this(host,false);

        this.secure = secure;
        this.label = label;
    }

    /**
     * When secure is true, parse reads no port or score, so the whole text after any prefix or
     * scheme becomes the host.
     */
    public Address2(final String host, final boolean secure) {
        this.host = "";
        this.score = 0;

        parse(host,secure);
    }

    /**
     * A null source leaves an empty host with port and score at 0, so hasHost can still be called.
     */
    public Address2(final Address2 src) {
        this.host = "";
        this.score = 0;

        if (src != null) {
            this.host = src.host;
            this.port = src.port;
            this.score = src.score;
            this.secure = src.secure;
            this.label = src.label;
        }
    }

    public Address2(final Address2 src, final boolean secure, final String label) {
        this(src);
        this.secure = secure;
        this.label = label;
    }

    public final int getPort() {
        return port;
    }

    /**
     * Values outside 1..65535 store 0; for example 70000 gives 0, and so does 0 itself.
     */
    public final void setPort(final int number) {
        if ((number > 0) && (number < 65536)) {
            this.port = number;
        } else {
            this.port = 0;
        }
    }

    public final boolean hasHost() {
        return (this.host.length() > 0);
    }

    public final boolean hasValidPort() {
        return ((this.port > 0) && (this.port < 65536));
    }

    public final boolean isValid() {
        return this.hasHost() &&
            this.hasValidPort() &&
            !"0.0.0.0".equals(this.host) &&
            !"::".equals(this.host);
    }

    /**
     * For host a.b, port 80 and score 3 this gives "a.b:80 3", or "a.b:80" when excluding the
     * score. A port of 0 drops the ":port" part but the score is still appended, and an empty host
     * gives "" whatever the other fields hold.
     */
    public final String format(final boolean excludeScore) {
        String text = "";

        if (this.host.length() > 0) {
            text += this.host;

            if (port > 0) {
                text += ":" + Integer.toString(this.port);
            }
            if (!excludeScore) {
                text += " " + Integer.toString(this.score);
            }
        }
        return text;
    }

    public final boolean parse(final String text,final boolean secure) {
        host = "";
        port = 0;
        score = 0;
        this.secure = false;
        this.label = null;

        if ((text != null) && (text.length() > 0)) {
            int position_address_end=text.length();
            // A leading "TCP " or "UDP " moves the start past those 4 characters; the protocol
            // itself is not stored.
            int position_address_start = text.startsWith("TCP ") || text.startsWith("UDP ") ? 4 : 0;
            final int position = text.indexOf("://", position_address_start);

            // Skip a scheme prefix.
            if (position >= 0) {
                position_address_start = position + 3;
            }
            if (!secure) {
                int colon = text.indexOf(":", position_address_start);
                // The space is searched from the colon onward, so only a space after the port
                // colon ends the address; with no colon the search starts at the address start.
                int space = text.indexOf(" ", Math.max(colon, position_address_start));
                int number_end = text.length();

                if (space >= 0) {
                    try {
                        final String numberSegment = text.substring(space + 1);

                        if ((numberSegment != null) && (numberSegment.length() > 0)) {
                            int parsedNumber;
                            try {
                                parsedNumber = Integer.parseInt(numberSegment);
                            } catch (NumberFormatException ignored) {
                                parsedNumber = 0;
                            }
                            // The number after the space is the score.
                            score = parsedNumber;
                        }
                    } catch (Exception ignored) {
                    }
                    position_address_end = space;
                    number_end = space;
                }
                // Requires colon > 0, so a colon at index 0 of the text is not read as a port
                // separator.
                if (colon > 0) {
                    final String numberSegment = text.substring(colon + 1, number_end);

                    try {
                        port = Integer.parseInt(numberSegment);
                    } catch (NumberFormatException ignored) {
                        port = 0;
                    }
                    // parse keeps 0..65535, unlike setPort, and unparsable or negative text such
                    // as "-5" ends as 0.
                    if ((port < 0) || (port > 65535)) {
                        port = 0;
                    }
                    position_address_end = colon;
                }
            }
            // Example: "TCP example.org:5060 7" gives start 4, colon 15 and space 20, so host
            // "example.org", port 5060, score 7.
            host = text.substring(position_address_start, position_address_end);
            return true;
        }
        return false;
    }

    /**
     * Result depends only on the shared comparator's compare returning 0, not on direct field
     * equality.
     */
    public final boolean sameAs(final Address2 other) {
        return ((SortComparator) getComparator()).compare(this,other) == 0;
    }

    /** The same as sameAs, under the name that the server connection uses. */
    public final boolean matches(final Address2 other) {
        return sameAs(other);
    }

    /** Whether this is the address that text gives in the form format(true) writes (as PendingMessage keeps it). */
    public final boolean isSame(final String text) {
        // An exact string match against host plus ":port", so text with a score, scheme or TCP/UDP
        // prefix does not match.
        return text != null && format(true).equals(text);
    }

    @Override
    public final String toString() {
        return format(true);
    }

    @Override
    public final boolean equals(final Object other) {
        return (other instanceof Address2) && sameAs((Address2)other);
    }

    public static SortComparator comparator;
    public static SortComparator fallbackComparator;

    /**
     * Created on first use and then reused; assigning the public static field replaces the
     * equality rule for every instance.
     */
    public static Comparator2 getComparator() {
        if (comparator == null) {
            comparator = new SortComparator(25);
        }
        return comparator;
    }

    /**
     * Null lists count as empty, so two null or empty lists are equal. Each left entry only needs
     * some match in right, so [a, a] against [a, b] returns true.
     */
    public static boolean listsEqual(final ArrayList<Address2> left, List<Address2> right) {
        final int leftCount = left != null ? left.size() : 0;
        final int rightCount = right != null ? right.size() : 0;

        if (leftCount == rightCount) {
            for (int u = 0;u < leftCount;u++) {
                final Address2 entry = left.get(u);

                if (right != null) {
                    boolean found = false;

                    for (int ux = 0;ux < right.size();ux++) {
                        if (((SortComparator) getComparator()).compare(right.get(ux),entry) == 0) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        return false;
                    }
                } else {
                    return false;
                }

            }
            // Every entry was found in the other list.
            return true;
        } else {
            // Lists are not the same length.
            return false;
        }
    }

}
