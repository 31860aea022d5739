/*
 * Read accessors for a color: float red, green and blue, plus an optional FloatValue alpha.
 */
package app.calendar;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.FloatValue;

public interface ColorOrBuilder extends MessageLiteOrBuilder {
    FloatValue getAlpha();

    float getBlue();

    float getGreen();

    float getRed();

    /**
     * Tells whether alpha is present, since getAlpha alone does not show this.
     */
    boolean hasAlpha();
}
