/*
 * Composable body of the accounts screen. It collects the view model's accounts flow, and the
 * localization from its UI state flow, both with lifecycle awareness. It then builds two
 * AccountsCallback instances bound to the activity, using selectors 0 and 1, and passes the list,
 * the empty-list text and both callbacks to RowComposables.ListContent.
 */
package com.seldezo.ui;

import androidx.compose.runtime.Composer;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.FlowExtKt;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.StateFlow;

public final class AccountsScreenContent implements Function2 {
    public final AccountsActivity activity;

    public AccountsScreenContent(AccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // When the change bits masked with 11 equal 2 and the composer reports that it may skip,
        // the whole body is skipped and the previous output is kept.
        if ((((Number) obj2).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            AccountsActivity activity = this.activity;
            List list = (List) FlowExtKt.collectAsStateWithLifecycle((StateFlow) activity.getViewModel().getAccountsState(), (LifecycleOwner) null,
                    (Lifecycle.State) null, (CoroutineContext) null, composer, 8, 7).getValue();
            AccountsUiState.Localization localization = ((AccountsUiState) FlowExtKt.collectAsStateWithLifecycle((StateFlow) activity.getViewModel().uiState, (LifecycleOwner) null,
                    (Lifecycle.State) null, (CoroutineContext) null, composer, 8, 7).getValue()).localization;
            AccountsCallback function0 = new AccountsCallback(activity, 0);
            AccountsCallback function02 = new AccountsCallback(activity, 1);
            RowComposables.ListContent(list, localization.emptyText, function0, function02, composer, 8);
        }
        return Unit.INSTANCE;
    }
}
