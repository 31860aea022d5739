/*
 * Callback that answers with a Boolean saying whether the held list contains the string it is
 * given.
 */
package app.iap2;

import java.util.List;

import app.functions.Callback1;

public final class ContainsPredicate implements Callback1 {
    public final List items;
    public final int mode;

    public ContainsPredicate(List list, int mode) {
        this.mode = mode;
        this.items = list;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        // A non-String argument fails this cast, and a null one reaches contains as null.
        String value = (String) obj;
        switch (mode) {
            case 0:
                return Boolean.valueOf(this.items.contains(value));
            default:
                return Boolean.valueOf(this.items.contains(value));
        }
    }
}
