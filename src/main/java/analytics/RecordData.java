/*
 * Mutable holder pairing a text value with a raw item list.
 */
package analytics;

import java.util.ArrayList;

public final class RecordData {
    public String text;
    public ArrayList items;
}
