package app.calendar;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.w4_2;

/**
 * Alpha is a message field, so check hasAlpha before reading it.
 */
public interface ColorOrBuilder extends MessageLiteOrBuilder {
    w4_2 getAlpha();

    float getBlue();

    float getGreen();

    float getRed();

    boolean hasAlpha();
}
