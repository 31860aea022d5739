/*
 * Hilt entry point, installed in the activity component, through which an AccountsActivity
 * instance receives its injected fields.
 */
package com.seldezo.ui;

@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = AccountsActivity.class)
public interface AccountsActivityInjector {
    void injectAccountsActivity(AccountsActivity activity);
}
