/*
 * An immutable x, y point reported in a Result, with distance, equality, hashing and text helpers.
 */
package app.qr2;

import app.compose.ComposeHelpers;
import math.MathUtils;

public class ResultPoint {
    public final float x;
    public final float y;

    public ResultPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static float distance(ResultPoint point1, ResultPoint point2) {
        return MathUtils.distance(point1.x, point1.y, point2.x, point2.y);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ResultPoint)) {
            return false;
        }
        ResultPoint resultPoint = (ResultPoint) obj;
        // Equality is an exact float comparison, with no tolerance.
        if (this.x == resultPoint.x && this.y == resultPoint.y) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Computes 31 times the raw bits of x plus the raw bits of y, so points that are equal by
        // the exact check above hash alike.
        return Float.floatToIntBits(this.y) + (Float.floatToIntBits(this.x) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("(");
        sb.append(this.x);
        sb.append(',');
        // Builds "(x," here; ComposeHelpers appends y and the closing parenthesis.
        return ComposeHelpers.appendFloatChar(sb, this.y, ')');
    }
}
