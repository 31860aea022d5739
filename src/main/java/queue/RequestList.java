package queue;

import java.util.ArrayList;

/**
 * The contact requests that wait for an answer, kept sorted by the buffer's request comparator
 * (MessageBuffer.requestComparator) so that they can be found by binary search.
 */
public final class RequestList extends ArrayList<Object> {
}
