/*
 * Shared AccountDomains implementation whose isAltEnabled always returns false; callers use the
 * single INSTANCE.
 */
package app.core3;

import app.ui.AccountDomains;

public final class Disabled implements AccountDomains {
    public static final Disabled INSTANCE = new Disabled();

    @Override // app.ui.AccountDomains
    public final boolean isAltEnabled() {
        return false;
    }
}
