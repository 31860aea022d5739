package lang;

/**
 * The value that a callback returns when it has no result of its own: Kotlin's Unit.
 */
public final class UnitValue {
    public static final kotlin.Unit VALUE = kotlin.Unit.INSTANCE;

    private UnitValue() {}
}
