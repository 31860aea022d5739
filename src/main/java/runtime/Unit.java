package runtime;

/**
 * The single value that a handler returns when it has no result of its own.
 */
public final class Unit {
    public static final Unit INSTANCE = new Unit();

    private Unit() {}

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
