package runtime;

/**
 * The value that a composable lambda returns when it has no result of its own: Kotlin's Unit.
 */
public final class UnitValue {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;

    private UnitValue() {}
}
