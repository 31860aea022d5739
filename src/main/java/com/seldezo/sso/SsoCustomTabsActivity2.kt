/*
 * Subclass that inherits all custom-tab sign-in behaviour unchanged.
 */
package com.seldezo.sso

internal class SsoCustomTabsActivity2: SsoCustomTabsActivity()
