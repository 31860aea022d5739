package com.seldezo.ui;

/**
 * Injection entry point for AccountsActivity; topLevelClass binds it to that activity.
 */
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@ye.a_2(topLevelClass = AccountsActivity.class)
public interface AccountsActivityInjector {
    void injectAccountsActivity(AccountsActivity activity);
}
