/*
 * Builds power and logarithm tables once so multiply and inverse are table lookups.
 */
package app.gf929;

/** Arithmetic in the prime field GF(929), with 3 as the generator. */
public final class Mod929Field {
    public static final Mod929Field INSTANCE = new Mod929Field();
    /**
     * expTable[i] is 3^i mod 929, and expTable[928] wraps back to 1, which inverse(1) needs.
     */
    public final int[] expTable = new int[929];
    public final int[] logTable = new int[929];
    public final HistoryIndex zero;
    public final HistoryIndex one;

    public Mod929Field() {
        int power = 1;
        for (int index = 0; index < 929; index++) {
            expTable[index] = power;
            power = power * 3 % 929;
        }
        // Stops at 928 so expTable[928] = 1 does not overwrite logTable[1] = 0; logTable[0] is
        // never used.
        for (int index = 0; index < 928; index++) {
            logTable[expTable[index]] = index;
        }
        zero = new HistoryIndex(this, new int[]{0});
        one = new HistoryIndex(this, new int[]{1});
    }

    public final int add(int left, int right) {
        return (left + right) % 929;
    }

    public final int inverse(int value) {
        if (value == 0) {
            throw new ArithmeticException();
        }
        int logIndex = 928 - logTable[value];
        return expTable[logIndex];
    }

    public final int multiply(int left, int right) {
        if (left != 0 && right != 0) {
            int[] logs = logTable;
            // Logs add modulo 928, the order of the multiplicative group; multiply(3, 9) gives
            // logs 1 + 2 = 3, so 27.
            int sum = (logs[left] + logs[right]) % 928;
            return expTable[sum];
        }
        return 0;
    }
}
