package app.result;

/** The result of a task that returns no value: Kotlin's Unit, under the name the tasks use. */
public final class NoValue {
    public static final kotlin.Unit instance = kotlin.Unit.INSTANCE;

    private NoValue() {
    }
}
