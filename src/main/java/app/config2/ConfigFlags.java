/*
 * Exposes three distinct shared instances of a subclass that adds no members.
 */
package app.config2;

import i0.f_2;

public final class ConfigFlags extends f_2 {
    public static final ConfigFlags FIRST = new ConfigFlags();
    public static final ConfigFlags SECOND = new ConfigFlags();
    public static final ConfigFlags THIRD = new ConfigFlags();
}
