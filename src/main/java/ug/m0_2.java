package ug;

/**
 * The unit value, under the short name that some compiled code uses: what a call that has nothing
 * to hand back returns. There is one instance, {@link #a}.
 */
public final class m0_2 {
    public static final m0_2 a = new m0_2();

    private m0_2() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
