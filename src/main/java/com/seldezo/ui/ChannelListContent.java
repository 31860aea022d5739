/*
 * Composable body that lists the accounts. On each recomposition it reads the view model's items
 * flow and UI state flow as lifecycle-aware state, then renders RowComposables.ListContent. It
 * passes the items, the localized empty text, and two handlers that forward a row index to
 * onAccountTapped and onAccountLongTapped. Compose invokes it with the composer and a change
 * bitmask.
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

public final class ChannelListContent implements Function2 {
    public final LoginAccountsView viewModel;

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // Nothing changed and the composer allows skipping this group
        if ((((Number) p2).intValue() & 11) == 2 && composer.getSkipping()) {
            // Mask 11 keeps bits 1, 2 and 8, so skipping requires bit 2 alone among them. For
            // example, p2 = 2 or 6 gives 2 and may skip, while p2 = 3 gives 3 and recomposes.
            composer.skipToGroupEnd();
        } else {
            LoginAccountsView view = this.viewModel;
            // Only the latest value of each flow is used, and collecting follows the lifecycle of
            // the composition's owner.
            List items = (List) FlowExtKt.collectAsStateWithLifecycle((StateFlow) view.viewModel.itemsFlow,
                    (LifecycleOwner) null, (Lifecycle.State) null, (CoroutineContext) null, composer, 8, 7).getValue();
            AccountsUiState.Localization localization = ((AccountsUiState) FlowExtKt.collectAsStateWithLifecycle(
                    (StateFlow) view.viewModel.uiState, (LifecycleOwner) null, (Lifecycle.State) null,
                    (CoroutineContext) null, composer, 8, 7).getValue()).localization;
            // A tap on a row switches to that account, a long tap opens its actions.
            kotlin.jvm.functions.Function1<Integer, Object> onAddClick = index -> {
                view.viewModel.onAccountTapped(index);
                return Unit.INSTANCE;
            };
            kotlin.jvm.functions.Function1<Integer, Object> onQrClick = index -> {
                view.viewModel.onAccountLongTapped(index);
                return Unit.INSTANCE;
            };
            // onAddClick is handed over first and onQrClick second, which is the order ListContent
            // maps to tap and long tap.
            RowComposables.ListContent(items, localization.emptyText, onAddClick, onQrClick, composer, 8);
        }
        return Unit.INSTANCE;
    }

    public ChannelListContent(LoginAccountsView loginAccountsView) {
        this.viewModel = loginAccountsView;
    }
}
