/*
 * Shift state with no data, shared as one instance and compared by identity.
 */
package app.shifts2;

public final class DisconnectedState extends ShiftState {

    public static final DisconnectedState INSTANCE = new DisconnectedState();
}
