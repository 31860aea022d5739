/*
 * Mutable int counter, starting at zero or a given value, whose equality and hash follow the
 * current count, so it equals another Counter or an Integer that holds the same number.
 */
package app.core3;

public class Counter {
    public int count;

    public Counter() {
        this.count = 0;
    }

    public void decrement() {
        this.count--;
    }

    public final void increment() {
        this.count++;
    }

    @Override
    public final String toString() {
        return Integer.toString(this.count);
    }

    public Counter(int i) {
        this.count = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof Counter) {
            return this.count == ((Counter) obj).count;
        } else if (obj instanceof Integer) {
            return this.count == ((Integer) obj).intValue();
        } else {
            return false;
        }
    }

    /**
     * The hash is the count itself, which is also what Integer.hashCode returns, so a Counter and
     * an equal Integer hash alike.
     */
    @Override
    public final int hashCode() {
        return this.count;
    }
}
