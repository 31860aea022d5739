/*
 * Read accessors for a rectangle's x, y, w and height, all doubles.
 */
package app.calendar;

import com.google.protobuf.MessageLiteOrBuilder;

public interface RectOrBuilder extends MessageLiteOrBuilder {
    double getHeight();

    double getW();

    double getY();

    double getX();
}
