/*
 * Serializable holder for one Throwable; two holders are equal when their errors are the same
 * object, or both non-null and equal by equals.
 */
package app.reactive;

import java.io.Serializable;

public final class NotificationError implements Serializable {
    public final Throwable error;

    public NotificationError(Throwable th) {
        this.error = th;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof NotificationError)) {
            return false;
        }
        Throwable other = ((NotificationError) obj).error;
        return this.error == other || (this.error != null && this.error.equals(other));
    }

    @Override
    public final int hashCode() {
        // A null error makes this throw NullPointerException.
        return this.error.hashCode();
    }

    @Override
    public final String toString() {
        return "NotificationLite.Error[" + this.error + "]";
    }
}
