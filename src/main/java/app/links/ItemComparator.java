/*
 * Orders link spans by start offset, then by end offset, both ascending; a null span compares as
 * if its start and end were both 0.
 */
package app.links;

import java.util.Comparator;

public final class ItemComparator implements Comparator<LinkSpan> {

    @Override
    public final int compare(LinkSpan begin, LinkSpan end) {
        int leftStart = 0;
        int leftEnd = 0;
        int rightStart = 0;
        int rightEnd = 0;
        if (begin != null) {
            leftStart = begin.start;
            leftEnd = begin.end;
        }
        if (end != null) {
            rightStart = end.start;
            rightEnd = end.end;
        }
        // Start decides first: spans (2,9) and (4,5) give -1 even though 9 is larger than 5.
        if (leftStart != rightStart) {
            return leftStart < rightStart ? -1 : 1;
        }
        if (leftEnd == rightEnd) {
            return 0;
        }
        return leftEnd < rightEnd ? -1 : 1;
    }
}
