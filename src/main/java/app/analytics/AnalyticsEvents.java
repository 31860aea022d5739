/*
 * Holds event-name sets. allEvents is built by N from a set with app_network_created and from
 * subscriptionEvents, which static initialization order makes ready first.
 */
package app.analytics;

import collect.Sets;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class AnalyticsEvents {
    public static final Set subscriptionEvents = Sets.setOf("subscription_started");
    public static final LinkedHashSet allEvents = kotlin.collections.s0_2.N(Sets.setOf("app_network_created"), (Iterable)subscriptionEvents);
}
