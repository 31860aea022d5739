/*
 * A single predicate class serves several filters, picked by the mode given at construction. The
 * type of the target object depends on that mode and is cast inside test, so a target of the wrong
 * type throws ClassCastException when the predicate is first used.
 */
package account;

import app.account3.ConnectionState;

import app.analytics2.MappingFunction;

import app.channel.Channel;

import app.contacts.Contact;

import com.seldezo.ui.overlay.OverlayService;

import java.util.function.Predicate;

public final class FilterPredicate implements Predicate {
    public final Object target;
    public final int mode;

    public FilterPredicate(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                // Mode 0 keeps the server accounts that do not match the manager's current
                // account, which filters the current account out of a list.
                return !((ServerAccount) obj).matchesAccount(((AccountManager2) target).currentAccount);
            case 1: {
                // Mode 1 is true when the contact has an alias equal to the name of the connection
                // state.
                String name = ((ConnectionState) obj).name;
                return ((Contact) target).hasAlias(name);
            }
            case 2: {
                // Mode 2 compares the channel's name with the name of the state through
                // Contact.namesEqual, not through plain equals.
                String name = ((ConnectionState) obj).name;
                return Contact.namesEqual(((Channel) target).name, name);
            }
            case 3: {
                // Mode 3 and every higher mode delegate to the mapping function and unbox its
                // result. A null result throws NullPointerException, and a result that is not a
                // Boolean throws ClassCastException.
                int state = OverlayService.state;
                return (Boolean) ((MappingFunction) target).invoke(obj);
            }
            default: {
                int state = OverlayService.state;
                return (Boolean) ((MappingFunction) target).invoke(obj);
            }
        }
    }
}
