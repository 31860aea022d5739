package units;

/**
 * The unit value that some callbacks return when they have nothing to hand back. There is one
 * instance, {@link #INSTANCE}.
 */
public final class Unit {
    public static final Unit INSTANCE = new Unit();

    private Unit() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
