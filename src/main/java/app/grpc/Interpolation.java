package app.grpc;

/** Linear interpolation between two values. */
public final class Interpolation {
    private Interpolation() {}

    /** The value at fraction of the way from start (0) to end (1). */
    public static float lerp(float start, float end, float fraction) {
        return start + fraction * (end - start);
    }
}
