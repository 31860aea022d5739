package com.seldezo.ui;

/**
 * Injection entry point for AccountsActivity; topLevelClass binds it to that activity.
 */
@af.e_2
@dagger.hilt.d_2(ne.a_2.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = AccountsActivity.class)
public interface AccountsActivityInjector {
    void injectAccountsActivity(AccountsActivity activity);
}
