package androidx.compose.animation;

/**
 * The shared steps of the app's value classes' hashCode and toString: each hash step adds one
 * field's hash to the running hash and multiplies by the factor; the string steps join the parts.
 */
public final class a_2 {

    private a_2() {
    }

    public static int b(float value, int hash, int factor) {
        return (hash + Float.hashCode(value)) * factor;
    }

    public static int c(int value, int hash, int factor) {
        return (hash + Integer.hashCode(value)) * factor;
    }

    public static int f(int hash, int factor, String value) {
        return (hash + value.hashCode()) * factor;
    }

    public static int g(int hash, int factor, boolean value) {
        return (hash + Boolean.hashCode(value)) * factor;
    }

    public static String s(int first, int second, String prefix, String separator) {
        return prefix + first + separator + second;
    }

    public static String u(StringBuilder builder, String suffix, float value) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
