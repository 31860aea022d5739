/*
 * Read accessors for a duration as long seconds plus int nanos, with a unit given as a String or
 * as bytes.
 */
package app.calendar;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface DurationOrBuilder extends MessageLiteOrBuilder {
    ByteString getUnitBytes();

    long getSeconds();

    int getNanos();

    String getUnit();
}
