package androidx.appcompat.view;

/**
 * String helper of the broadcast receivers.
 */
public final class a_2 {
    private a_2() {
    }

    /** a followed by b, as one string. */
    public static String a(String a, String b) {
        return a + b;
    }
}
