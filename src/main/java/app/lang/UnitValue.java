package app.lang;

/**
 * The value that a Java callback returns when it has no result of its own: Kotlin's Unit.
 */
public final class UnitValue {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;

    private UnitValue() {}
}
