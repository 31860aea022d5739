/*
 * Success state that carries the loaded users. Equality and hash both come from the list, so two
 * states are equal when their lists hold equal users in the same order.
 */
package app.channel.management;

import java.util.ArrayList;

public final class SuccessWithUsers extends SubscriptionSuccessState {
    public final ArrayList users;

    /**
     * The list reference is kept as passed, so later changes to it change equality and the hash. A
     * null list makes equals and hashCode throw.
     */
    public SuccessWithUsers(ArrayList arrayList) {
        this.users = arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SuccessWithUsers)) {
            return false;
        }
        SuccessWithUsers successWithUsers = (SuccessWithUsers) obj;
        if (!this.users.equals(successWithUsers.users)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.users.hashCode();
    }

    @Override
    public final String toString() {
        return "Success(users=" + this.users + ")";
    }
}
