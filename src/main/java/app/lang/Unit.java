package app.lang;

/**
 * The value that a Java lambda returns when it has no result of its own: Kotlin's Unit.
 */
public final class Unit {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;

    private Unit() {}
}
