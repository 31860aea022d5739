package app.gf929;

/**
 * A polynomial over GF(929), coefficients from the highest degree down. Leading zero coefficients
 * are dropped, so the zero polynomial is the single coefficient 0.
 */
public final class HistoryIndex {
    public final Mod929Field field;
    public final int[] coefficients;

    public HistoryIndex(Mod929Field field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int first = 0;
        while (first < coefficients.length - 1 && coefficients[first] == 0) {
            first++;
        }
        int[] kept = new int[coefficients.length - first];
        System.arraycopy(coefficients, first, kept, 0, kept.length);
        this.coefficients = kept;
    }

    public int getDegree() {
        return coefficients.length - 1;
    }

    public boolean isZero() {
        return coefficients[0] == 0;
    }

    /** The value at x, by Horner's rule. */
    public int evaluateAt(int x) {
        int result = 0;
        for (int coefficient : coefficients) {
            result = field.add(field.multiply(x, result), coefficient);
        }
        return result;
    }
}
