/*
 * Shared function object whose invoke reports, as a boxed Boolean, whether its argument is a
 * ChatUser; null yields false.
 */
package app.analytics2;

import app.channel.ChatUser;

import nh.l;

public final class InstanceOfPredicate implements l {
    public static final InstanceOfPredicate INSTANCE = new InstanceOfPredicate();

    @Override
    public final Object invoke(Object item) {
        return item instanceof ChatUser;
    }
}
