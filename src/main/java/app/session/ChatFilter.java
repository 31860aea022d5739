/*
 * Predicate that casts each tested object to ChatEntry and reports whether it matches the
 * ButtonType filter given at construction.
 */
package app.session;

import app.account2.ButtonType;
import app.messages.ChatEntry;
import java.util.function.Predicate;

public final class ChatFilter implements Predicate {
    public final int kind;
    public final ButtonType filter;

    public ChatFilter(ButtonType filter, int kind) {
        super();
        this.kind = kind;
        this.filter = filter;
    }

    @Override
    public final boolean test(Object entry) {
        // Both kinds run the same match, and an argument that is not a ChatEntry throws
        // ClassCastException.
        switch(this.kind) {
            case 0: {
                return ((ChatEntry)entry).matches(this.filter);
            }
            default: {
                return ((ChatEntry)entry).matches(this.filter);
            }
        }
    }
}
