package results;

/**
 * The single value that a binding returns when it has no result of its own.
 */
public final class Unit {
    public static final Unit INSTANCE = new Unit();

    private Unit() {}

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
