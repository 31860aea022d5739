package app.clock;

import java.util.Comparator;

/** An ordering of the app's list items, which come as plain objects of mixed kinds. */
public interface Comparator2 extends Comparator<Object> {
}
