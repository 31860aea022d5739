/*
 * Shift state carrying an integer error code, with value equality: two instances are equal when
 * their codes match. The hash and the string form derive from the code alone; for example, code 5
 * prints as Error(code=5).
 */
package app.shifts2;

public final class ErrorState extends ShiftState {
    public final int code;

    public ErrorState(int code) {
        this.code = code;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ErrorState)) {
            return false;
        }
        ErrorState other = (ErrorState) obj;
        if (this.code == other.code) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.code);
    }

    @Override
    public final String toString() {
        // Appends the value and the closing text, then returns the built string
        return androidx.compose.material.TextJoins.finish(new StringBuilder("Error(code="), this.code, ")");
    }
}
