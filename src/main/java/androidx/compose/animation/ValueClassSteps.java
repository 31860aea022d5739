package androidx.compose.animation;

/**
 * The shared steps of the app's value classes' hashCode and toString: each hash step adds one
 * field's hash to the running hash and multiplies by the factor; the string steps join the parts.
 */
public final class ValueClassSteps {

    private ValueClassSteps() {
    }

    public static int floatStep(float value, int hash, int factor) {
        return (hash + Float.hashCode(value)) * factor;
    }

    public static int intStep(int value, int hash, int factor) {
        return (hash + Integer.hashCode(value)) * factor;
    }

    public static int stringStep(int hash, int factor, String value) {
        return (hash + value.hashCode()) * factor;
    }

    public static int booleanStep(int hash, int factor, boolean value) {
        return (hash + Boolean.hashCode(value)) * factor;
    }

    public static String pairText(int first, int second, String prefix, String separator) {
        return prefix + first + separator + second;
    }

    public static String endText(StringBuilder builder, String suffix, float value) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
