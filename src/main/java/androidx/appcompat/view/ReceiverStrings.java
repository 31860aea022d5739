package androidx.appcompat.view;

/**
 * String helper of the broadcast receivers.
 */
public final class ReceiverStrings {
    private ReceiverStrings() {
    }

    /** a followed by b, as one string. */
    public static String join(String a, String b) {
        return a + b;
    }
}
