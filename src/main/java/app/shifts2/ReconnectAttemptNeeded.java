/*
 * Shift state holding the delay in seconds before a reconnect attempt, with value equality on that
 * delay alone. The string form looks like ReconnectAttemptNeeded(delaySeconds=30).
 */
package app.shifts2;

public final class ReconnectAttemptNeeded extends ShiftState {
    public final int delaySeconds;

    public ReconnectAttemptNeeded(int delaySeconds) {
        this.delaySeconds = delaySeconds;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReconnectAttemptNeeded)) {
            return false;
        }
        ReconnectAttemptNeeded other = (ReconnectAttemptNeeded) obj;
        if (this.delaySeconds == other.delaySeconds) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode of an int is the value itself, so equal delays always hash equal.
        return Integer.hashCode(this.delaySeconds);
    }

    @Override
    public final String toString() {
        // Appends the value and the closing text, then returns the built string
        return androidx.compose.material.TextJoins.finish(new StringBuilder("ReconnectAttemptNeeded(delaySeconds="), this.delaySeconds, ")");
    }
}
