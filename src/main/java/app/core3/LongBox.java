/*
 * Mutable long holder, zero by default, that NamedTimestamp.compareTime reads as a bare timestamp.
 */
package app.core3;

public final class LongBox {
    public long value = 0;

    public LongBox() {
    }

    @Override // java.lang.Object
    public final String toString() {
        return Long.toString(this.value);
    }

    public LongBox(long value) {
        this.value = value;
    }
}
