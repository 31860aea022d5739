package app.shifts2;

/**
 * Three distinct shared instances; no fields, so only identity tells them apart.
 */
public final class IdleState extends ShiftState {
    public static final IdleState IDLE = new IdleState();
    public static final IdleState CONNECTING = new IdleState();
    public static final IdleState READY = new IdleState();
    /** IDLE under the name that the start-shift screen uses. */
    public static final IdleState CONNECTED = IDLE;
}
